/*
 * Carries a cabinet code and a current time, both as text, as a Parcelable.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CabinetQrBean implements Parcelable {
    public String cabinetCode;
    public String currentTime;

    /**
     * Reads the two strings in the order writeToParcel writes them. Both are strings, so swapping
     * the order on one side would swap code and time without any error.
     */
    protected CabinetQrBean(Parcel in) {
        cabinetCode = in.readString();
        currentTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cabinetCode);
        dest.writeString(currentTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CabinetQrBean> CREATOR = new Creator<CabinetQrBean>() {
        @Override
        public CabinetQrBean createFromParcel(Parcel in) {
            return new CabinetQrBean(in);
        }

        @Override
        public CabinetQrBean[] newArray(int size) {
            return new CabinetQrBean[size];
        }
    };
}
