/*
 * Holds one integer amount and makes it Parcelable, so Android can pass it between components by
 * writing and reading that single int.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargeBean implements Parcelable {

    public int amount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
    }

    /**
     * Refills an instance that already exists instead of building a new one, so it must read
     * exactly what writeToParcel wrote: one int and nothing else.
     */
    public void readFromParcel(Parcel source) {
        this.amount = source.readInt();
    }

    public ChargeBean() {
    }

    /**
     * Used only by CREATOR; any field added later must be written and read here in the same order.
     */
    protected ChargeBean(Parcel in) {
        this.amount = in.readInt();
    }

    public static final Parcelable.Creator<ChargeBean> CREATOR = new Parcelable.Creator<ChargeBean>() {
        @Override
        public ChargeBean createFromParcel(Parcel source) {
            return new ChargeBean(source);
        }

        @Override
        public ChargeBean[] newArray(int size) {
            return new ChargeBean[size];
        }
    };
}
