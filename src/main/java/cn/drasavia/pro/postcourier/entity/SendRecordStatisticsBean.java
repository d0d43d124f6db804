/*
 * Holds per-day statistics rows (cnt, day, fee) under a count and a total fee, passed between
 * Android components as a Parcelable. The outer object writes its two ints and then the list. Its
 * Parcel constructor reads them back in that order and fills a new ArrayList through readList,
 * using RecordStatistics' class loader so each element is rebuilt by RecordStatistics.CREATOR.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SendRecordStatisticsBean implements Parcelable {

    public int count;
    public int totalFee;
    public List<RecordStatistics> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeInt(this.totalFee);
        dest.writeList(this.list);
    }

    public SendRecordStatisticsBean() {
    }

    protected SendRecordStatisticsBean(Parcel in) {
        this.count = in.readInt();
        this.totalFee = in.readInt();
        // readList appends into the given list, so the list must exist first; a list written as
        // null is read back as an empty list.
        this.list = new ArrayList<RecordStatistics>();
        in.readList(this.list, RecordStatistics.class.getClassLoader());
    }

    public static final Parcelable.Creator<SendRecordStatisticsBean> CREATOR = new Parcelable.Creator<SendRecordStatisticsBean>() {
        @Override
        public SendRecordStatisticsBean createFromParcel(Parcel source) {
            return new SendRecordStatisticsBean(source);
        }

        @Override
        public SendRecordStatisticsBean[] newArray(int size) {
            return new SendRecordStatisticsBean[size];
        }
    };

    public static class RecordStatistics implements Parcelable {

        /**
         * cnt is kept as a String while fee is an int, so the parcel carries string, string, int,
         * and the constructor must read them in that exact order.
         */
        public String cnt;
        public String day;
        public int fee;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cnt);
            dest.writeString(this.day);
            dest.writeInt(this.fee);
        }

        public RecordStatistics() {
        }

        protected RecordStatistics(Parcel in) {
            this.cnt = in.readString();
            this.day = in.readString();
            this.fee = in.readInt();
        }

        public static final Parcelable.Creator<RecordStatistics> CREATOR = new Parcelable.Creator<RecordStatistics>() {
            @Override
            public RecordStatistics createFromParcel(Parcel source) {
                return new RecordStatistics(source);
            }

            @Override
            public RecordStatistics[] newArray(int size) {
                return new RecordStatistics[size];
            }
        };
    }
}
