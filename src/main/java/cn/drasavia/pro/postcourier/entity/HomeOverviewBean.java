/*
 * Four integer home counters that can ride in a Parcel. The no-arg constructor leaves each counter
 * at 0, writeToParcel writes four ints, and the protected constructor reads them back in the same
 * order through CREATOR.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeOverviewBean implements Parcelable {
    /**
     * checkPhone : 0
     * delayCount : 0
     * todayDelivery : 0
     * currentStock : 0
     */

    public int checkPhone;
    public int delayCount;
    public int todayDelivery;
    public int currentStock;

    /**
     * Writes in declaration order; adding a counter means appending it here and in the Parcel
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(checkPhone);
        dest.writeInt(delayCount);
        dest.writeInt(todayDelivery);
        dest.writeInt(currentStock);
    }

    public HomeOverviewBean() {
    }

    /**
     * Reads the four ints positionally, so their order must match writeToParcel or the values land
     * in the wrong fields.
     */
    protected HomeOverviewBean(Parcel in) {
        checkPhone = in.readInt();
        delayCount = in.readInt();
        todayDelivery = in.readInt();
        currentStock = in.readInt();
    }

    public static final Creator<HomeOverviewBean> CREATOR = new Creator<HomeOverviewBean>() {
        @Override
        public HomeOverviewBean createFromParcel(Parcel in) {
            return new HomeOverviewBean(in);
        }

        @Override
        public HomeOverviewBean[] newArray(int size) {
            return new HomeOverviewBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
