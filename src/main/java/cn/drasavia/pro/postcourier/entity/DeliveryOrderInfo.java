/*
 * Holds the ids and flags of one delivery order, two long ids, two int flags and a pre-order id
 * string, and makes them Parcelable in a fixed order that both directions share.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DeliveryOrderInfo implements Parcelable {

    public long preDeliId;
    public long id;
    public int cellExpire;
    public int noPhoneDelivery;
    /**
     * Starts as an empty string rather than null for new beans. After a parcel round trip it holds
     * whatever was written, so a null written comes back null.
     */
    public String preOrderId = "";

    public DeliveryOrderInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.preDeliId);
        dest.writeLong(this.id);
        dest.writeInt(this.cellExpire);
        dest.writeString(this.preOrderId);
        // Written after preOrderId even though it is declared before it; the constructor reads it
        // last to match.
        dest.writeInt(this.noPhoneDelivery);
    }

    /**
     * Reads two longs, then an int, a string and an int, the same sequence as writeToParcel.
     */
    protected DeliveryOrderInfo(Parcel in) {
        this.preDeliId = in.readLong();
        this.id = in.readLong();
        this.cellExpire = in.readInt();
        this.preOrderId = in.readString();
        this.noPhoneDelivery = in.readInt();
    }

    public static final Creator<DeliveryOrderInfo> CREATOR = new Creator<DeliveryOrderInfo>() {
        @Override
        public DeliveryOrderInfo createFromParcel(Parcel source) {
            return new DeliveryOrderInfo(source);
        }

        @Override
        public DeliveryOrderInfo[] newArray(int size) {
            return new DeliveryOrderInfo[size];
        }
    };
}
