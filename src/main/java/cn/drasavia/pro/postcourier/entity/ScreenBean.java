/*
 * Holds a selectable option with a name, an optional time range or id, a position and a selection
 * flag, and parcels all six fields. One constructor fills name, id and isSelect; the other fills
 * name, startTime, endTime and isSelect. Neither sets pos, so it stays 0 unless assigned.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreenBean implements Parcelable {

    public String name;
    public String startTime;
    public String endTime;
    public int    pos;
    public int    id;
    public boolean isSelect;

    /**
     * startTime and endTime stay null here.
     */
    public ScreenBean(String name, int id, boolean isSelect) {
        this.name = name;
        this.id = id;
        this.isSelect = isSelect;
    }

    /**
     * id stays 0 here.
     */
    public ScreenBean(String name, String startTime, String endTime, boolean isSelect) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isSelect = isSelect;
    }

    /**
     * Restores all six fields, including pos and whichever of id or the time range was unset at
     * creation.
     */
    protected ScreenBean(Parcel in) {
        name = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        pos = in.readInt();
        id = in.readInt();
        isSelect = in.readByte() != 0;
    }

    public static final Creator<ScreenBean> CREATOR = new Creator<ScreenBean>() {
        @Override
        public ScreenBean createFromParcel(Parcel in) {
            return new ScreenBean(in);
        }

        @Override
        public ScreenBean[] newArray(int size) {
            return new ScreenBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three Strings, then pos and id, then isSelect as a byte. The Parcel constructor
     * reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(startTime);
        parcel.writeString(endTime);
        parcel.writeInt(pos);
        parcel.writeInt(id);
        parcel.writeByte((byte) (isSelect ? 1 : 0));
    }
}
