/*
 * Carries express ids as one string, comma-separated in the sample, as a Parcelable. Splitting it
 * into single ids is left to callers.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CabinetCheckDeliveryBean implements Parcelable {
    /**
     * expressIds : 111,333,5555
     */

    public String expressIds;

    /**
     * This protected Parcel constructor is the only one, so code outside this package and its
     * subclasses gets instances through CREATOR.
     */
    protected CabinetCheckDeliveryBean(Parcel in) {
        expressIds = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expressIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CabinetCheckDeliveryBean> CREATOR = new Creator<CabinetCheckDeliveryBean>() {
        @Override
        public CabinetCheckDeliveryBean createFromParcel(Parcel in) {
            return new CabinetCheckDeliveryBean(in);
        }

        @Override
        public CabinetCheckDeliveryBean[] newArray(int size) {
            return new CabinetCheckDeliveryBean[size];
        }
    };
}
