/*
 * Carries notice details, with a bind id, status, custody fee and station contact, through a
 * Parcel. writeToParcel and the protected Parcel constructor use the same seven-field order. With
 * no public constructor, CREATOR builds the instances seen outside the package.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeDetailsBean implements Parcelable {

    public int bindId;
    public int status;
    public String cooperExpress;
    public int custodyFee;
    public int id;
    public String stationName;
    public String stationPhone;

    /**
     * Reads ints and Strings positionally in declaration order; custodyFee is an int and must be
     * read as one.
     */
    protected NoticeDetailsBean(Parcel in) {
        bindId = in.readInt();
        status = in.readInt();
        cooperExpress = in.readString();
        custodyFee = in.readInt();
        id = in.readInt();
        stationName = in.readString();
        stationPhone = in.readString();
    }

    /**
     * Mirrors the constructor; a write moved here must be moved there too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bindId);
        dest.writeInt(status);
        dest.writeString(cooperExpress);
        dest.writeInt(custodyFee);
        dest.writeInt(id);
        dest.writeString(stationName);
        dest.writeString(stationPhone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NoticeDetailsBean> CREATOR = new Creator<NoticeDetailsBean>() {
        @Override
        public NoticeDetailsBean createFromParcel(Parcel in) {
            return new NoticeDetailsBean(in);
        }

        @Override
        public NoticeDetailsBean[] newArray(int size) {
            return new NoticeDetailsBean[size];
        }
    };
}
