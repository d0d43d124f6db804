/*
 * Two unpicked order counts, free and paid, parcelled as two ints. The no-arg constructor leaves
 * both at 0; the Parcel constructor and writeToParcel use the same order.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NoPickOrderCount implements Parcelable {
    /**
     * status : 1
     * data : {"orderFreeCount":3,"orderPayCount":3}
     */

    /**
     * orderFreeCount : 3
     * orderPayCount : 3
     */

    public int orderFreeCount;
    public int orderPayCount;

    public NoPickOrderCount() {
    }

    /**
     * orderFreeCount is read first and orderPayCount second, matching the write order.
     */
    protected NoPickOrderCount(Parcel in) {
        orderFreeCount = in.readInt();
        orderPayCount = in.readInt();
    }

    public static final Creator<NoPickOrderCount> CREATOR = new Creator<NoPickOrderCount>() {
        @Override
        public NoPickOrderCount createFromParcel(Parcel in) {
            return new NoPickOrderCount(in);
        }

        @Override
        public NoPickOrderCount[] newArray(int size) {
            return new NoPickOrderCount[size];
        }
    };

    /**
     * Swapping these two writes would silently exchange the free and paid counts on the reading
     * side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderFreeCount);
        dest.writeInt(orderPayCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
