/*
 * Holds five values, three Strings and two ints, and parcels them: desc, sendType, status, time
 * and title, in the order the Parcel constructor reads them back. No no-arg constructor is
 * declared, so the only construction path shown is reading from a Parcel through CREATOR.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PushLogBean implements Parcelable {

    public String desc;
    public int sendType;
    public int status;
    public String time;
    public String title;

    protected PushLogBean(Parcel in) {
        desc = in.readString();
        sendType = in.readInt();
        status = in.readInt();
        time = in.readString();
        title = in.readString();
    }

    public static final Creator<PushLogBean> CREATOR = new Creator<PushLogBean>() {
        @Override
        public PushLogBean createFromParcel(Parcel in) {
            return new PushLogBean(in);
        }

        @Override
        public PushLogBean[] newArray(int size) {
            return new PushLogBean[size];
        }
    };

    /**
     * The two ints sit between desc and time. Changing their order on only one side would misread
     * every later value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(desc);
        parcel.writeInt(sendType);
        parcel.writeInt(status);
        parcel.writeString(time);
        parcel.writeString(title);
    }

    /**
     * Returns 0; no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
