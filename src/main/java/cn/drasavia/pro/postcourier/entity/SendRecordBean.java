/*
 * Carries a list of send records with a count and a total fee, and lets both the wrapper and each
 * Record pass between Android components as a Parcelable. Writing and reading must follow the same
 * field order and types. The outer Parcel constructor rebuilds list by giving Record's class
 * loader to Parcel.readList, which recreates each element through Record.CREATOR.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SendRecordBean implements Parcelable {

    public int count;
    public int totalFee;
    public List<Record> list;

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

    public SendRecordBean() {
    }

    protected SendRecordBean(Parcel in) {
        this.count = in.readInt();
        this.totalFee = in.readInt();
        // A fresh list is created first because readList only appends into the list it is given; a
        // list that was null when written therefore comes back empty, not null.
        this.list = new ArrayList<Record>();
        in.readList(this.list, Record.class.getClassLoader());
    }

    public static final Parcelable.Creator<SendRecordBean> CREATOR = new Parcelable.Creator<SendRecordBean>() {
        @Override
        public SendRecordBean createFromParcel(Parcel source) {
            return new SendRecordBean(source);
        }

        @Override
        public SendRecordBean[] newArray(int size) {
            return new SendRecordBean[size];
        }
    };

    public static class Record implements Parcelable {

        public String expCode;
        public String expressName;
        public String expressLogo;
        public int fee;
        public String createTime;
        public int id;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These six writes and the six reads in the Parcel constructor must stay in the same
            // sequence. Swapping two strings would silently swap their values, and mixing an int
            // with a string would misread every later field.
            dest.writeString(this.expCode);
            dest.writeString(this.expressName);
            dest.writeString(this.expressLogo);
            dest.writeInt(this.fee);
            dest.writeString(this.createTime);
            dest.writeInt(this.id);
        }

        public Record() {
        }

        protected Record(Parcel in) {
            this.expCode = in.readString();
            this.expressName = in.readString();
            this.expressLogo = in.readString();
            this.fee = in.readInt();
            this.createTime = in.readString();
            this.id = in.readInt();
        }

        public static final Parcelable.Creator<Record> CREATOR = new Parcelable.Creator<Record>() {
            @Override
            public Record createFromParcel(Parcel source) {
                return new Record(source);
            }

            @Override
            public Record[] newArray(int size) {
                return new Record[size];
            }
        };
    }
}
