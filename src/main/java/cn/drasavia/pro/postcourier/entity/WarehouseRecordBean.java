/*
 * Wraps a count and a list of ListBean records, each with an express code, ids, a pickup price,
 * times and users, and parcels the whole tree for transfer between Android components. The wrapper
 * writes its count and then the list with writeTypedList. It reads them back through
 * createTypedArrayList with ListBean.CREATOR, which calls ListBean's Parcel constructor once per
 * element.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WarehouseRecordBean implements Parcelable {

    public int count;
    public List<ListBean> list;

    protected WarehouseRecordBean(Parcel in) {
        this.count = in.readInt();
        // A null list is written as length -1 and comes back null here, while an empty list comes
        // back as an empty ArrayList, so callers must handle both.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeTypedList(this.list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WarehouseRecordBean> CREATOR = new Creator<WarehouseRecordBean>() {
        @Override
        public WarehouseRecordBean createFromParcel(Parcel in) {
            return new WarehouseRecordBean(in);
        }

        @Override
        public WarehouseRecordBean[] newArray(int size) {
            return new WarehouseRecordBean[size];
        }
    };

    public static class ListBean implements Parcelable {

        public String createTime;
        public int createUser;
        public String expCode;
        public int expressId;
        public int id;
        /**
         * pickupPrice is an int here, whereas the row type in the warehouse statistics bean keeps
         * pickup_price as a String.
         */
        public int pickupPrice;
        public int stationId;
        public String updateTime;
        public String updateUser;
        public String expressLogo;

        /**
         * Field reads follow writeToParcel exactly: createTime, createUser, expCode, expressId,
         * id, pickupPrice, stationId, updateTime, updateUser, expressLogo. createUser is an int
         * while updateUser is a String, so the two use different read calls despite their matching
         * names.
         */
        protected ListBean(Parcel in) {
            this.createTime = in.readString();
            this.createUser = in.readInt();
            this.expCode = in.readString();
            this.expressId = in.readInt();
            this.id = in.readInt();
            this.pickupPrice = in.readInt();
            this.stationId = in.readInt();
            this.updateTime = in.readString();
            this.updateUser = in.readString();
            this.expressLogo = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.createTime);
            dest.writeInt(this.createUser);
            dest.writeString(this.expCode);
            dest.writeInt(this.expressId);
            dest.writeInt(this.id);
            dest.writeInt(this.pickupPrice);
            dest.writeInt(this.stationId);
            dest.writeString(this.updateTime);
            dest.writeString(this.updateUser);
            dest.writeString(this.expressLogo);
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
