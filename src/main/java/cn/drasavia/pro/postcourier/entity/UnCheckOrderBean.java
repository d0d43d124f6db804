/*
 * Holds one order entry with its id, ocrUrl, phone, express code, open code and counts, parcelled
 * so it can pass between Android components.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UnCheckOrderBean implements Parcelable {

    public String id;
    public String ocrUrl;
    public String userPhone;
    public String expCode;
    public int count;
    /**
     * isBlackUser is an int flag rather than a boolean, so it travels with writeInt and readInt;
     * nothing here limits its values.
     */
    public int isBlackUser;
    public String openCode;
    /**
     * courierCount and stationCount are Strings while count is an int, so each must use the
     * matching readString or readInt in the constructor; a mismatch would shift every later read.
     */
    public String courierCount;
    public String stationCount;

    protected UnCheckOrderBean(Parcel in) {
        this.id = in.readString();
        this.ocrUrl = in.readString();
        this.userPhone = in.readString();
        this.expCode = in.readString();
        this.count = in.readInt();
        this.isBlackUser = in.readInt();
        this.openCode = in.readString();
        this.courierCount = in.readString();
        this.stationCount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.ocrUrl);
        dest.writeString(this.userPhone);
        dest.writeString(this.expCode);
        dest.writeInt(this.count);
        dest.writeInt(this.isBlackUser);
        dest.writeString(this.openCode);
        dest.writeString(this.courierCount);
        dest.writeString(this.stationCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UnCheckOrderBean> CREATOR = new Creator<UnCheckOrderBean>() {
        @Override
        public UnCheckOrderBean createFromParcel(Parcel in) {
            return new UnCheckOrderBean(in);
        }

        @Override
        public UnCheckOrderBean[] newArray(int size) {
            return new UnCheckOrderBean[size];
        }
    };
}
