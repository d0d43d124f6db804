/*
 * Holds notice settings (type, delay, method, a switch, and the today and morrow strings) and
 * parcels them so they can pass between Android components.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WareHouseNoticeBean implements Parcelable {

    public int id;
    public int uid;
    public int noticeType;
    public int delayTime;
    public String today;
    public String morrow;
    /**
     * delayLogisticSwitch is an int rather than a boolean and is carried as a plain int through
     * the parcel.
     */
    public int delayLogisticSwitch;
    public int noticeMethod;

    /**
     * Reads four ints, two strings and two more ints in exactly the order writeToParcel emits
     * them. Because most fields are ints, reordering them would not throw but would silently put
     * values into the wrong fields.
     */
    protected WareHouseNoticeBean(Parcel in) {
        this.id = in.readInt();
        this.uid = in.readInt();
        this.noticeType = in.readInt();
        this.delayTime = in.readInt();
        this.today = in.readString();
        this.morrow = in.readString();
        this.delayLogisticSwitch = in.readInt();
        this.noticeMethod = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.uid);
        dest.writeInt(this.noticeType);
        dest.writeInt(this.delayTime);
        dest.writeString(this.today);
        dest.writeString(this.morrow);
        dest.writeInt(this.delayLogisticSwitch);
        dest.writeInt(this.noticeMethod);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WareHouseNoticeBean> CREATOR = new Creator<WareHouseNoticeBean>() {
        @Override
        public WareHouseNoticeBean createFromParcel(Parcel in) {
            return new WareHouseNoticeBean(in);
        }

        @Override
        public WareHouseNoticeBean[] newArray(int size) {
            return new WareHouseNoticeBean[size];
        }
    };
}
