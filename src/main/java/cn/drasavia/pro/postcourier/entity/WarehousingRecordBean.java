/*
 * Holds one warehousing record's type, amount, order number, creation time and icon, parcelled so
 * it can pass between Android components. The public no-argument constructor leaves the fields at
 * their defaults for later filling.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WarehousingRecordBean implements Parcelable {

    public int type;
    public int amount;
    public String orderNum;
    public String createTime;
    public String icon;

    public WarehousingRecordBean() {
    }

    /**
     * Reads two ints and then three strings, matching writeToParcel. type and amount are both
     * ints, so swapping their order would not fail but would exchange their values.
     */
    protected WarehousingRecordBean(Parcel in) {
        this.type = in.readInt();
        this.amount = in.readInt();
        this.orderNum = in.readString();
        this.createTime = in.readString();
        this.icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.amount);
        dest.writeString(this.orderNum);
        dest.writeString(this.createTime);
        dest.writeString(this.icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WarehousingRecordBean> CREATOR = new Creator<WarehousingRecordBean>() {
        @Override
        public WarehousingRecordBean createFromParcel(Parcel source) {
            return new WarehousingRecordBean(source);
        }

        @Override
        public WarehousingRecordBean[] newArray(int size) {
            return new WarehousingRecordBean[size];
        }
    };
}
