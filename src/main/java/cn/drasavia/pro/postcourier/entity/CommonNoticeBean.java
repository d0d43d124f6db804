/*
 * Wraps a single text content field as a Parcelable. Its only constructor takes a Parcel, so new
 * instances come from CREATOR, from code in the same package or from a subclass.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonNoticeBean implements Parcelable {

    public String content;

    /**
     * Reads the one string that writeToParcel writes; a null content stays null after the round
     * trip.
     */
    protected CommonNoticeBean(Parcel in) {
        content = in.readString();
    }

    public static final Creator<CommonNoticeBean> CREATOR = new Creator<CommonNoticeBean>() {
        @Override
        public CommonNoticeBean createFromParcel(Parcel in) {
            return new CommonNoticeBean(in);
        }

        @Override
        public CommonNoticeBean[] newArray(int size) {
            return new CommonNoticeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(content);
    }
}
