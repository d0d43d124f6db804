/*
 * Wraps one image id string as a Parcelable.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CabinetUploadImageBean implements Parcelable {
    public String imageId;

    /**
     * The only constructor reads from a Parcel and is protected, so other packages get instances
     * through CREATOR. A null id round-trips as null through writeString and readString.
     */
    protected CabinetUploadImageBean(Parcel in) {
        imageId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CabinetUploadImageBean> CREATOR = new Creator<CabinetUploadImageBean>() {
        @Override
        public CabinetUploadImageBean createFromParcel(Parcel in) {
            return new CabinetUploadImageBean(in);
        }

        @Override
        public CabinetUploadImageBean[] newArray(int size) {
            return new CabinetUploadImageBean[size];
        }
    };
}
