/*
 * Wraps a count, a money total and a list of per-day rows (cnt, day, pickup_price), and parcels
 * them for transfer between Android components. The outer bean writes two ints and then the typed
 * list. Its constructor reads them in that order and rebuilds the rows with ListBean.CREATOR.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WarehouseRecordStatisticsBean implements Parcelable {

    public int count;
    public int money;
    public List<ListBean> list;

    protected WarehouseRecordStatisticsBean(Parcel in) {
        this.count = in.readInt();
        this.money = in.readInt();
        // Reading the list last matches writeToParcel; a list written as null is recreated as
        // null, not as an empty list.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeInt(this.money);
        dest.writeTypedList(this.list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WarehouseRecordStatisticsBean> CREATOR = new Creator<WarehouseRecordStatisticsBean>() {
        @Override
        public WarehouseRecordStatisticsBean createFromParcel(Parcel in) {
            return new WarehouseRecordStatisticsBean(in);
        }

        @Override
        public WarehouseRecordStatisticsBean[] newArray(int size) {
            return new WarehouseRecordStatisticsBean[size];
        }
    };

    /**
     * This ListBean is a separate nested type from the one in WarehouseRecordBean and has its own
     * CREATOR, so the two are not interchangeable in a parcel.
     */
    public static class ListBean implements Parcelable {

        public String cnt;
        public String day;
        /**
         * All three row values are Strings, including cnt and pickup_price, so the parcel holds
         * three strings and any numeric use has to parse them.
         */
        public String pickup_price;

        protected ListBean(Parcel in) {
            this.cnt = in.readString();
            this.day = in.readString();
            this.pickup_price = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cnt);
            dest.writeString(this.day);
            dest.writeString(this.pickup_price);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
