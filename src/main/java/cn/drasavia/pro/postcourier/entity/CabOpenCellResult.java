/*
 * Holds the result of opening cabinet cells: an expiry value, a string of cell ids and a list of
 * per-cell records. The outer class and the nested ListBean are both Parcelable. The writer hands
 * the list to writeTypedList, which calls each ListBean's own writeToParcel, and the reader
 * rebuilds it through ListBean.CREATOR. The public no-argument constructors leave every field at
 * its default for callers to fill.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CabOpenCellResult implements Parcelable {

    /**
     * expire : 1589533421908
     * cellIds : 1,2,a,b
     * cellList : [{"status":0,"slaveCode":"ABCD","code":11,"updateUser":0,"occupyUid":0,"occupyTime":"2020-05-15 11:09:58","occupyType":0,"updateTime":"2020-05-15 11:09:59","height":46.0,"width":60.0,"length":60.0,"valid":1,"open_status":0,"appointmentId":0,"position":1,"cabinetId":23,"type":1,"id":1,"slaveType":1,"desc":""}]
     */

    public long expire;
    /**
     * cellIds is one string, comma-joined in the sample, and is kept apart from cellList rather
     * than derived from it.
     */
    public String cellIds;
    public List<ListBean> cellList;

    public CabOpenCellResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(expire);
        dest.writeString(cellIds);
        // writeTypedList stores the size, or a null marker, before the elements.
        // createTypedArrayList reads that back, so a null cellList returns as null and an empty
        // one as an empty list.
        dest.writeTypedList(cellList);
    }

    /**
     * Reads a long, a string, then the typed list, mirroring writeToParcel. What must match is the
     * order of the fields, not the position of the methods in the file.
     */
    protected CabOpenCellResult(Parcel in) {
        expire = in.readLong();
        cellIds = in.readString();
        cellList = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Creator<CabOpenCellResult> CREATOR = new Creator<CabOpenCellResult>() {
        @Override
        public CabOpenCellResult createFromParcel(Parcel in) {
            return new CabOpenCellResult(in);
        }

        @Override
        public CabOpenCellResult[] newArray(int size) {
            return new CabOpenCellResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ListBean describes one cell: cabinet and slave identifiers, occupancy data, dimensions as
     * doubles, and status flags, each parcelled field by field.
     */
    public static class ListBean implements Parcelable {
        /**
         * status : 0
         * slaveCode : ABCD
         * code : 11
         * updateUser : 0
         * occupyUid : 0
         * occupyTime : 2020-05-15 11:09:58
         * occupyType : 0
         * updateTime : 2020-05-15 11:09:59
         * height : 46.0
         * width : 60.0
         * length : 60.0
         * valid : 1
         * open_status : 0
         * appointmentId : 0
         * position : 1
         * cabinetId : 23
         * type : 1
         * id : 1
         * slaveType : 1
         * desc :
         */

        public int status;
        public String slaveCode;
        public int code;
        public int updateUser;
        public int occupyUid;
        public String occupyTime;
        public int occupyType;
        public String updateTime;
        public double height;
        public double width;
        public double length;
        public int valid;
        /**
         * open_status keeps the underscore of the sample key, unlike the camel-case names around
         * it.
         */
        public int open_status;
        public int appointmentId;
        public int position;
        public int cabinetId;
        public int type;
        public int id;
        public int slaveType;
        public String desc;

        /**
         * Twenty fields are written in declaration order. The Parcel constructor below reads them
         * in the same order, and ints, doubles and strings must line up type for type or every
         * later read is misaligned.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.slaveCode);
            dest.writeInt(this.code);
            dest.writeInt(this.updateUser);
            dest.writeInt(this.occupyUid);
            dest.writeString(this.occupyTime);
            dest.writeInt(this.occupyType);
            dest.writeString(this.updateTime);
            dest.writeDouble(this.height);
            dest.writeDouble(this.width);
            dest.writeDouble(this.length);
            dest.writeInt(this.valid);
            dest.writeInt(this.open_status);
            dest.writeInt(this.appointmentId);
            dest.writeInt(this.position);
            dest.writeInt(this.cabinetId);
            dest.writeInt(this.type);
            dest.writeInt(this.id);
            dest.writeInt(this.slaveType);
            dest.writeString(this.desc);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.status = in.readInt();
            this.slaveCode = in.readString();
            this.code = in.readInt();
            this.updateUser = in.readInt();
            this.occupyUid = in.readInt();
            this.occupyTime = in.readString();
            this.occupyType = in.readInt();
            this.updateTime = in.readString();
            this.height = in.readDouble();
            this.width = in.readDouble();
            this.length = in.readDouble();
            this.valid = in.readInt();
            this.open_status = in.readInt();
            this.appointmentId = in.readInt();
            this.position = in.readInt();
            this.cabinetId = in.readInt();
            this.type = in.readInt();
            this.id = in.readInt();
            this.slaveType = in.readInt();
            this.desc = in.readString();
        }

        /**
         * createTypedArrayList in the outer class uses this to build each list element.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
