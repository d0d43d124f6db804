/*
 * Holds a station's ids, names, phone and region name and lets it pass between Android components
 * as a Parcelable. The no-argument constructor leaves every field at its default for later
 * filling.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StationBean implements Parcelable {

    public int id;
    public String name;
    public String phone;
    public String fullName;
    public int stationId;
    public String regionName;

    public StationBean() {
    }

    protected StationBean(Parcel in) {
        // Reads mirror writeToParcel one for one (int, three strings, int, string), so a change to
        // either method must be made to the other in the same position.
        this.id = in.readInt();
        this.name = in.readString();
        this.phone = in.readString();
        this.fullName = in.readString();
        this.stationId = in.readInt();
        this.regionName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.fullName);
        dest.writeInt(this.stationId);
        dest.writeString(this.regionName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StationBean> CREATOR = new Creator<StationBean>() {
        @Override
        public StationBean createFromParcel(Parcel source) {
            return new StationBean(source);
        }

        @Override
        public StationBean[] newArray(int size) {
            return new StationBean[size];
        }
    };
}
