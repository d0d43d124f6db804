/*
 * Holds one denomination string and whether it is selected, and makes both Parcelable.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DenominationBean implements Parcelable {

    public String denomination;
    /**
     * Parcelled with the bean, so a selection state passed to another component comes back the
     * same.
     */
    public boolean isSelect;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.denomination);
        // Stored as byte 1 for true and 0 for false; the constructor reads any nonzero byte back
        // as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public DenominationBean() {
    }

    protected DenominationBean(Parcel in) {
        this.denomination = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DenominationBean> CREATOR = new Parcelable.Creator<DenominationBean>() {
        @Override
        public DenominationBean createFromParcel(Parcel source) {
            return new DenominationBean(source);
        }

        @Override
        public DenominationBean[] newArray(int size) {
            return new DenominationBean[size];
        }
    };
}
