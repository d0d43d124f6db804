/*
 * Holds a tag with an id, a type, a name and a checked flag, and parcels all four. The two
 * convenience constructors set type and name, and optionally isChecked, but never id, so id stays
 * 0 until assigned.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryTagBean implements Parcelable {
    public int id;
    public int type;
    public String name;
    public boolean isChecked;

    public QueryTagBean() {
    }

    /**
     * isChecked starts false and id 0 here.
     */
    public QueryTagBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Same as the two-argument form, but also sets the initial checked state; id still stays 0.
     */
    public QueryTagBean(int type, String name, boolean isChecked) {
        this.type = type;
        this.name = name;
        this.isChecked = isChecked;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(type);
        parcel.writeString(name);
        // The conditional has type byte because 0 is a constant that fits in a byte; true writes
        // 1, false writes 0.
        parcel.writeByte(isChecked ? (byte) 1 : 0);
    }

    protected QueryTagBean(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        name = in.readString();
        // Any nonzero byte reads as true.
        isChecked = in.readByte() != 0;
    }

    public static final Creator<QueryTagBean> CREATOR = new Creator<QueryTagBean>() {
        @Override
        public QueryTagBean createFromParcel(Parcel in) {
            return new QueryTagBean(in);
        }

        @Override
        public QueryTagBean[] newArray(int size) {
            return new QueryTagBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
