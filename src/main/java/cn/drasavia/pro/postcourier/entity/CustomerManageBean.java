/*
 * Holds a page of customer entries plus a count, and makes both Parcelable. The outer bean writes
 * the count and then the typed list of ListBean. Each ListBean parcels its own string fields
 * through its CREATOR, and the outer bean depends on that CREATOR to rebuild the list.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CustomerManageBean implements Parcelable{

    /**
     * Travels apart from the list, so it is not required to equal list.size().
     */
    public int count;
    public List<ListBean> list;

    public CustomerManageBean() {
    }

    protected CustomerManageBean(Parcel in) {
        this.count = in.readInt();
        // createTypedArrayList reads the size that writeTypedList wrote and rebuilds each element
        // with ListBean.CREATOR. If the list was null when written, it comes back null, not empty.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Creator<CustomerManageBean> CREATOR = new Creator<CustomerManageBean>() {
        @Override
        public CustomerManageBean createFromParcel(Parcel in) {
            return new CustomerManageBean(in);
        }

        @Override
        public CustomerManageBean[] newArray(int size) {
            return new CustomerManageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.count);
        // Writes the size (or a null marker) followed by each element through its own
        // writeToParcel.
        parcel.writeTypedList(this.list);
    }

    /**
     * One customer row: id, name, phone and creation time as strings, plus a boolean UI flag.
     */
    public static class ListBean implements Parcelable {

        public String id;
        public String name;
        public String phone;
        public String createTime;
        public boolean isEyesCheck;

        /**
         * Writes id, name, phone and createTime in that order; the Parcel constructor reads them
         * in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.phone);
            dest.writeString(this.createTime);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.phone = in.readString();
            this.createTime = in.readString();
        }

        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

    }
}
