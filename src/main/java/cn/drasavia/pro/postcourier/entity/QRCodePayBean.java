/*
 * Holds five values, three ints between two Strings, and parcels them in a fixed order that the
 * Parcel constructor reads back. No no-arg constructor is declared, so instances here come only
 * from a Parcel via CREATOR.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QRCodePayBean implements Parcelable {

    public String qrcodeImg;
    public int totalFee;
    public int status;
    public int orderCount;
    public String image;

    protected QRCodePayBean(Parcel in) {
        qrcodeImg = in.readString();
        totalFee = in.readInt();
        status = in.readInt();
        orderCount = in.readInt();
        image = in.readString();
    }

    public static final Creator<QRCodePayBean> CREATOR = new Creator<QRCodePayBean>() {
        @Override
        public QRCodePayBean createFromParcel(Parcel in) {
            return new QRCodePayBean(in);
        }

        @Override
        public QRCodePayBean[] newArray(int size) {
            return new QRCodePayBean[size];
        }
    };

    /**
     * Returns 0; nothing parceled is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the constructor: qrcodeImg, then totalFee, status and orderCount as ints,
     * then image.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(qrcodeImg);
        parcel.writeInt(totalFee);
        parcel.writeInt(status);
        parcel.writeInt(orderCount);
        parcel.writeString(image);
    }

}
