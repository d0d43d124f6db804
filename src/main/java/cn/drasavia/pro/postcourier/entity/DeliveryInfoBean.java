/*
 * Holds the details of one item sent through a cabinet cell: cell id, type, code and description,
 * courier code and name, phone, a user label, an order id and a deputy cabinet code. writeToParcel
 * and the Parcel constructor follow one fixed field order, and that order differs from the order
 * in which the fields are declared.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 寄件信息
 */

public class DeliveryInfoBean implements Parcelable {


    public int cellId;
    public int cellType;
    public String cellCode;
    public String cellDesc;
    public String expCode;
    public String expName;
    public String phone;
    public String userLableContent;
    public int userLableType;
    public String orderId;
    /**
     * Defaults to "--" only for beans built with the no-arg constructor. A bean rebuilt from a
     * parcel takes whatever string was written, which may be null.
     */
    public String cabDeputyCode = "--";


    public DeliveryInfoBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cellId);
        dest.writeInt(this.cellType);
        dest.writeString(this.cellCode);
        dest.writeString(this.cellDesc);
        dest.writeString(this.expCode);
        dest.writeString(this.expName);
        dest.writeString(this.phone);
        // The label type comes before the label content in the parcel, the reverse of their
        // declaration order. The constructor reads them in this parcel order, and both must change
        // together.
        dest.writeInt(this.userLableType);
        dest.writeString(this.userLableContent);
        dest.writeString(this.orderId);
        dest.writeString(this.cabDeputyCode);
    }

    /**
     * Mirrors writeToParcel field by field. For example, the fourth string read is expName,
     * because the third string written is expName.
     */
    protected DeliveryInfoBean(Parcel in) {
        this.cellId = in.readInt();
        this.cellType = in.readInt();
        this.cellCode = in.readString();
        this.cellDesc = in.readString();
        this.expCode = in.readString();
        this.expName = in.readString();
        this.phone = in.readString();
        this.userLableType = in.readInt();
        this.userLableContent = in.readString();
        this.orderId = in.readString();
        this.cabDeputyCode = in.readString();
    }

    public static final Creator<DeliveryInfoBean> CREATOR = new Creator<DeliveryInfoBean>() {
        @Override
        public DeliveryInfoBean createFromParcel(Parcel source) {
            return new DeliveryInfoBean(source);
        }

        @Override
        public DeliveryInfoBean[] newArray(int size) {
            return new DeliveryInfoBean[size];
        }
    };
}
