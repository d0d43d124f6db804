/*
 * A slave record with a cabinet id, cell count, code, name and status flags, carried through a
 * Parcel. writeToParcel writes the seven fields in declaration order and the protected constructor
 * reads them in the same order. CREATOR is the only public way to build one, so instances come
 * from parcels or from code in the package.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NextIdSlaveBean implements Parcelable {
    /**
     * cabId : 268
     * cellNum : 1
     * code : 12354545
     * id : 268
     * main : 1
     * name : sdgsg
     * status : 1
     */

    public int cabId;
    public int cellNum;
    public String code;
    public int id;
    public int main;
    public String name;
    public int status;

    /**
     * Positional reads: code and name are the only Strings, at the third and sixth slots, and the
     * rest are ints.
     */
    protected NextIdSlaveBean(Parcel in) {
        cabId = in.readInt();
        cellNum = in.readInt();
        code = in.readString();
        id = in.readInt();
        main = in.readInt();
        name = in.readString();
        status = in.readInt();
    }

    /**
     * Keep in step with the constructor above; the two methods define one shared layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cabId);
        dest.writeInt(cellNum);
        dest.writeString(code);
        dest.writeInt(id);
        dest.writeInt(main);
        dest.writeString(name);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NextIdSlaveBean> CREATOR = new Creator<NextIdSlaveBean>() {
        @Override
        public NextIdSlaveBean createFromParcel(Parcel in) {
            return new NextIdSlaveBean(in);
        }

        @Override
        public NextIdSlaveBean[] newArray(int size) {
            return new NextIdSlaveBean[size];
        }
    };
}
