/*
 * Holds the in-progress state of a delivery: the selected position, the chosen idle cell, the
 * cabinet code and cabinet bean, and the last successful order id. It is Parcelable so this state
 * can be saved and restored. The Parcel constructor and readFromParcel read the fields in the same
 * order that writeToParcel writes them.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DeliveryTemporaryInfo implements Parcelable {

    /**
     * -1 means no position is selected yet, which is distinct from the first entry at index 0.
     */
    public int selectPosition = -1;
    /**
     * Starts as null; writeParcelable writes a null marker for it, so the value stays null after a
     * round trip.
     */
    public CabinetInfoBean.IdleCellInfoBean checkCell = null;
    public String cabinetCode;
    public CabinetInfoBean cabinetBean;
    public String lastSuccOrderId;


    public DeliveryTemporaryInfo() {
    }

    protected DeliveryTemporaryInfo(Parcel in) {
        this.selectPosition = in.readInt();
        // Both nested types must be Parcelable for these calls to compile. Their class loaders let
        // the parcel find the classes it names.
        this.checkCell = in.readParcelable(CabinetInfoBean.IdleCellInfoBean.class.getClassLoader());
        this.cabinetCode = in.readString();
        this.cabinetBean = in.readParcelable(CabinetInfoBean.class.getClassLoader());
        this.lastSuccOrderId = in.readString();
    }

    public static final Creator<DeliveryTemporaryInfo> CREATOR = new Creator<DeliveryTemporaryInfo>() {
        @Override
        public DeliveryTemporaryInfo createFromParcel(Parcel in) {
            return new DeliveryTemporaryInfo(in);
        }

        @Override
        public DeliveryTemporaryInfo[] newArray(int size) {
            return new DeliveryTemporaryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.selectPosition);
        dest.writeParcelable(this.checkCell, flags);
        dest.writeString(this.cabinetCode);
        dest.writeParcelable(this.cabinetBean, flags);
        dest.writeString(this.lastSuccOrderId);
    }

    /**
     * Refills this instance in place, using the same reads as the Parcel constructor. If either
     * one changes, the other must change in the same way.
     */
    public void readFromParcel(Parcel source) {
        this.selectPosition = source.readInt();
        this.checkCell = source.readParcelable(CabinetInfoBean.IdleCellInfoBean.class.getClassLoader());
        this.cabinetCode = source.readString();
        this.cabinetBean = source.readParcelable(CabinetInfoBean.class.getClassLoader());
        this.lastSuccOrderId = source.readString();
    }
}
