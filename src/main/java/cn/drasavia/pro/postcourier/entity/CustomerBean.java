/*
 * Holds a customer's name, phone and an int blacklist flag, and makes them Parcelable. The Parcel
 * constructor reads name, phone, then the flag, which is the same order that writeToParcel writes
 * them.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerBean implements Parcelable {

    public String name;
    public String phone;
    /**
     * Kept as an int rather than a boolean, so it is parcelled with writeInt and readInt.
     */
    public int isBlackUser;

    public CustomerBean() {
    }

    protected CustomerBean(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
        this.isBlackUser = in.readInt();
    }

    public static final Parcelable.Creator<CustomerBean> CREATOR = new Parcelable.Creator<CustomerBean>() {
        @Override
        public CustomerBean createFromParcel(Parcel source) {
            return new CustomerBean(source);
        }

        @Override
        public CustomerBean[] newArray(int size) {
            return new CustomerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeInt(this.isBlackUser);
    }
}
