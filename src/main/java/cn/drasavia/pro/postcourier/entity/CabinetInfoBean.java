/*
 * Describes a cabinet for delivery: identifiers, station, two flags, a list of idle cell types and
 * a list of slave units. The outer class and both nested types are Parcelable and use typed lists,
 * so each nested class's CREATOR rebuilds its elements. CabinetInfoBean and IdleCellInfoBean also
 * offer readFromParcel, which refills an existing instance with the same reads as the Parcel
 * constructor. Both read paths must stay in step with writeToParcel.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CabinetInfoBean implements Parcelable {

    /**
     * cabId : 23
     * cabCode : ABC12612
     * stationId : 1
     * closeFeedback : 1
     * noPhoneDelivery : 1
     * idleCellList : [{"id":1,"cabinetId":23,"count":2,"desc":"小","infoId":"1","type":1}]
     * slaveList : []
     */

    public int cabId;
    public String cabName;
    public String cabCode;
    public int stationId;
    public int closeFeedback;
    public int noPhoneDelivery;
    public List<IdleCellInfoBean> idleCellList;
    /**
     * slaveList is declared as ArrayList rather than List, which matches what createTypedArrayList
     * returns.
     */
    public ArrayList<SlaveInfoBean> slaveList;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cabId);
        dest.writeString(cabName);
        dest.writeString(cabCode);
        dest.writeInt(stationId);
        dest.writeInt(closeFeedback);
        dest.writeInt(noPhoneDelivery);
        // writeTypedList stores a size or null marker before the elements, and
        // createTypedArrayList reads it back, so null lists return as null.
        dest.writeTypedList(idleCellList);
        dest.writeTypedList(slaveList);
    }

    /**
     * Repeats the Parcel constructor's reads, so any change to the field order in writeToParcel
     * must be made in both places.
     */
    public void readFromParcel(Parcel source) {
        cabId = source.readInt();
        cabName = source.readString();
        cabCode = source.readString();
        stationId = source.readInt();
        closeFeedback = source.readInt();
        noPhoneDelivery = source.readInt();
        idleCellList = source.createTypedArrayList(IdleCellInfoBean.CREATOR);
        slaveList = source.createTypedArrayList(SlaveInfoBean.CREATOR);
    }

    public CabinetInfoBean() {
    }

    protected CabinetInfoBean(Parcel in) {
        cabId = in.readInt();
        cabName = in.readString();
        cabCode = in.readString();
        stationId = in.readInt();
        closeFeedback = in.readInt();
        noPhoneDelivery = in.readInt();
        idleCellList = in.createTypedArrayList(IdleCellInfoBean.CREATOR);
        slaveList = in.createTypedArrayList(SlaveInfoBean.CREATOR);
    }

    public static final Creator<CabinetInfoBean> CREATOR = new Creator<CabinetInfoBean>() {
        @Override
        public CabinetInfoBean createFromParcel(Parcel source) {
            return new CabinetInfoBean(source);
        }

        @Override
        public CabinetInfoBean[] newArray(int size) {
            return new CabinetInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * SlaveInfoBean is one slave unit with a name, a code and an array of idle entries. In the
     * sample, each entry is text containing a pipe separator.
     */
    public static class SlaveInfoBean implements Parcelable {
        /**
         * name : ABCDEF 信息从名
         * code : ABCDEF
         * idleList : ["小孔12|1"]
         */

        public String name;
        public String code;
        public String[] idleList;
        /**
         * select is not in the sample response, but it is parcelled with the other fields and so
         * survives a round trip.
         */
        public int select; //0选中，1选中（新增）

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.code);
            // writeStringArray and createStringArray both carry a length first, so a null idleList
            // reads back as null.
            dest.writeStringArray(this.idleList);
            dest.writeInt(this.select);
        }

        public SlaveInfoBean() {
        }

        protected SlaveInfoBean(Parcel in) {
            this.name = in.readString();
            this.code = in.readString();
            this.idleList = in.createStringArray();
            this.select = in.readInt();
        }

        public static final Creator<SlaveInfoBean> CREATOR = new Creator<SlaveInfoBean>() {
            @Override
            public SlaveInfoBean createFromParcel(Parcel source) {
                return new SlaveInfoBean(source);
            }

            @Override
            public SlaveInfoBean[] newArray(int size) {
                return new SlaveInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * IdleCellInfoBean is one cell type with its count. reservationCount, price and check go
     * beyond the sample keys and travel in the parcel too.
     */
    public static class IdleCellInfoBean implements Parcelable {
        /**
         * id : 1
         * cabinetId : 23
         * count : 2
         * desc : 小
         * infoId : 1
         * type : 1
         */

        public int type;
        public String desc;
        public int count;
        public int reservationCount; //选中预约数量
        public int price; //预约单价 扩展字段
        /**
         * check is written as a byte, 1 for true and 0 for false, and any non-zero byte reads back
         * as true.
         */
        public boolean check;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeString(this.desc);
            dest.writeInt(this.count);
            dest.writeInt(this.reservationCount);
            dest.writeInt(this.price);
            dest.writeByte(this.check ? (byte) 1 : (byte) 0);
        }

        /**
         * Does the same reads as the Parcel constructor below. Both must follow writeToParcel's
         * order: an int, a string, three ints, then a byte.
         */
        public void readFromParcel(Parcel source) {
            this.type = source.readInt();
            this.desc = source.readString();
            this.count = source.readInt();
            this.reservationCount = source.readInt();
            this.price = source.readInt();
            this.check = source.readByte() != 0;
        }

        public IdleCellInfoBean() {
        }

        protected IdleCellInfoBean(Parcel in) {
            this.type = in.readInt();
            this.desc = in.readString();
            this.count = in.readInt();
            this.reservationCount = in.readInt();
            this.price = in.readInt();
            this.check = in.readByte() != 0;
        }

        public static final Creator<IdleCellInfoBean> CREATOR = new Creator<IdleCellInfoBean>() {
            @Override
            public IdleCellInfoBean createFromParcel(Parcel source) {
                return new IdleCellInfoBean(source);
            }

            @Override
            public IdleCellInfoBean[] newArray(int size) {
                return new IdleCellInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
