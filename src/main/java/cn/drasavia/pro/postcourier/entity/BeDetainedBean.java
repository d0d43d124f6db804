/*
 * Carries a count for one cabinet, identified by storage pid, name and code, as a Parcelable.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BeDetainedBean implements Parcelable {
    /**
     * storagePid : 1
     * cabinetCode : ABC123
     * count : 3
     */

    public int storagePid;
    /**
     * cabinetName is parcelled even though the sample response above lists only storagePid,
     * cabinetCode and count.
     */
    public String cabinetName;
    public String cabinetCode;
    public int count;

    /**
     * Must read int, string, string, int in the same order writeToParcel writes them, or values
     * land in the wrong fields.
     */
    protected BeDetainedBean(Parcel in) {
        storagePid = in.readInt();
        cabinetName = in.readString();
        cabinetCode = in.readString();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(storagePid);
        dest.writeString(cabinetName);
        dest.writeString(cabinetCode);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BeDetainedBean> CREATOR = new Creator<BeDetainedBean>() {
        @Override
        public BeDetainedBean createFromParcel(Parcel in) {
            return new BeDetainedBean(in);
        }

        @Override
        public BeDetainedBean[] newArray(int size) {
            return new BeDetainedBean[size];
        }
    };
}
