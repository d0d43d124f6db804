/*
 * Describes one cell (id, type, code, description) together with an exp code and name, a phone and
 * a long preDeliId, as a Parcelable.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CellInfoBean implements Parcelable {
    /**
     * cellId : 1
     * cellType : 1
     * cellCode : 10
     * cellDesc : 小ea
     * expCode : l
     * expName : x
     * phone : xl_
     * preDeliId : 1
     */

    public int cellId;
    public int cellType;
    public String cellCode;
    public String cellDesc;
    public String expCode;
    public String expName;
    public String phone;
    /**
     * preDeliId is the only long, written and read with writeLong and readLong. It comes last, so
     * any new field must be appended in the same place in both methods.
     */
    public long preDeliId;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cellId);
        dest.writeInt(cellType);
        dest.writeString(cellCode);
        dest.writeString(cellDesc);
        dest.writeString(expCode);
        dest.writeString(expName);
        dest.writeString(phone);
        dest.writeLong(preDeliId);
    }

    public CellInfoBean() {
    }

    /**
     * Reads two ints, five strings and a long in the order writeToParcel writes them. A mismatch
     * in type or position misreads every field after it.
     */
    protected CellInfoBean(Parcel in) {
        cellId = in.readInt();
        cellType = in.readInt();
        cellCode = in.readString();
        cellDesc = in.readString();
        expCode = in.readString();
        expName = in.readString();
        phone = in.readString();
        preDeliId = in.readLong();
    }

    public static final Creator<CellInfoBean> CREATOR = new Creator<CellInfoBean>() {
        @Override
        public CellInfoBean createFromParcel(Parcel source) {
            return new CellInfoBean(source);
        }

        @Override
        public CellInfoBean[] newArray(int size) {
            return new CellInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
