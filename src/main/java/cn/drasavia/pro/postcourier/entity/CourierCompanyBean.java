/*
 * Describes one courier company, with its contact details, logo, rule and work-mode values and a
 * UI selection flag, and makes it Parcelable. Both directions handle the nine fields in the same
 * order, and isChecked travels as a single byte.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CourierCompanyBean implements Parcelable {

    public int id;
    public String name;
    public String level;
    public String telephone;
    public String address;
    public String exp_rule;
    public int work_mode;
    public String logo;
    /**
     * Held on the bean and included in the parcel, so a selection made in a list survives being
     * passed to another screen.
     */
    public boolean isChecked;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.level);
        dest.writeString(this.telephone);
        dest.writeString(this.address);
        dest.writeString(this.exp_rule);
        dest.writeInt(this.work_mode);
        dest.writeString(this.logo);
        // Parcel has no boolean writer here, so true is stored as 1 and false as 0. The
        // constructor turns any nonzero byte back into true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    public CourierCompanyBean() {
    }

    protected CourierCompanyBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.level = in.readString();
        this.telephone = in.readString();
        this.address = in.readString();
        this.exp_rule = in.readString();
        this.work_mode = in.readInt();
        this.logo = in.readString();
        this.isChecked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CourierCompanyBean> CREATOR = new Parcelable.Creator<CourierCompanyBean>() {
        @Override
        public CourierCompanyBean createFromParcel(Parcel source) {
            return new CourierCompanyBean(source);
        }

        @Override
        public CourierCompanyBean[] newArray(int size) {
            return new CourierCompanyBean[size];
        }
    };
}
