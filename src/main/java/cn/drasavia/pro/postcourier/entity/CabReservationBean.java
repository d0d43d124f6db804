/*
 * Holds cabinet reservation data: a count and a list of cabinets, each with location, status,
 * reservation time, duration, total price and per-cell-type entries. All three levels are
 * Parcelable, but the lists go through writeList and readList, which tag each element with its
 * class, instead of typed lists. The readers create a fresh ArrayList before readList fills it.
 * After unparcelling, list and cellList are therefore non-null even if they were null when
 * written.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CabReservationBean implements Parcelable {

    public int count;
    public List<CabDetailInfo> list;

    public CabReservationBean(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        // writeList writes the size and then each element with a type tag. For Parcelable elements
        // it also writes the class name, which readList resolves with the given class loader.
        dest.writeList(list);
    }

    protected CabReservationBean(Parcel in) {
        count = in.readInt();
        // readList adds into the list it is given, so the list must exist before the call.
        list = new ArrayList<>();
        // The class loader lets readList find CabDetailInfo by the class name written with each
        // element.
        in.readList(list, CabDetailInfo.class.getClassLoader());
    }

    public static final Creator<CabReservationBean> CREATOR = new Creator<CabReservationBean>() {
        @Override
        public CabReservationBean createFromParcel(Parcel in) {
            return new CabReservationBean(in);
        }

        @Override
        public CabReservationBean[] newArray(int size) {
            return new CabReservationBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CabDetailInfo describes one cabinet offered for reservation. addr is parcelled even though
     * the sample response above does not list it.
     */
    public static class CabDetailInfo implements Parcelable {

        /**
         * reservationId : 123
         * id : 1
         * name : 国民自助快递智能柜
         * code : ABC12612
         * distance : 113.2
         * isCollect : 1
         * status : 1
         * isOpenReservation : 1
         * reservationTime : 2020-05-08 12:00
         * duration : 60
         * cellList : [{"type":10,"idleCount":12,"reservationCount":12,"price":199,"count":20}]
         * totalPrice : 0
         */

        public int reservationId;
        public int id;
        public String name;
        public String code;
        public String addr;
        public double distance;
        public int isCollect;
        public int status;
        public int isOpenReservation;
        public String reservationTime;
        public int duration;
        public int totalPrice;
        public List<CellBean> cellList;

        /**
         * Writes thirteen values in declaration order, ending with cellList. The Parcel
         * constructor must consume them in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(reservationId);
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(code);
            dest.writeString(addr);
            dest.writeDouble(distance);
            dest.writeInt(isCollect);
            dest.writeInt(status);
            dest.writeInt(isOpenReservation);
            dest.writeString(reservationTime);
            dest.writeInt(duration);
            dest.writeInt(totalPrice);
            dest.writeList(cellList);
        }

        public CabDetailInfo() {

        }

        protected CabDetailInfo(Parcel in) {
            reservationId = in.readInt();
            id = in.readInt();
            name = in.readString();
            code = in.readString();
            addr = in.readString();
            distance = in.readDouble();
            isCollect = in.readInt();
            status = in.readInt();
            isOpenReservation = in.readInt();
            reservationTime = in.readString();
            duration = in.readInt();
            totalPrice = in.readInt();
            // The list is created raw and filled by readList with CellBean's class loader, so the
            // element type is not checked at compile time.
            cellList = new ArrayList();
            in.readList(cellList, CellBean.class.getClassLoader());
        }

        public static final Creator<CabDetailInfo> CREATOR = new Creator<CabDetailInfo>() {
            @Override
            public CabDetailInfo createFromParcel(Parcel in) {
                return new CabDetailInfo(in);
            }

            @Override
            public CabDetailInfo[] newArray(int size) {
                return new CabDetailInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * CellBean is one cell type within a cabinet, with its idle count, a reserved number, a
         * unit price and a count.
         */
        public static class CellBean implements Parcelable {
            /**
             * type : 10
             * idleCount : 12
             * reservationCount : 12
             * price : 199
             * count : 20
             */

            public int type;
            public int idleCount;
            /**
             * revaNum, price and count start at zero. A CellBean made with the no-argument
             * constructor therefore shows nothing reserved and no price until these are set.
             */
            public int revaNum = 0;
            public int price = 0;
            public int count = 0;

            public CellBean() {

            }

            /**
             * Reads five ints in the order writeToParcel writes them.
             */
            protected CellBean(Parcel in) {
                type = in.readInt();
                idleCount = in.readInt();
                revaNum = in.readInt();
                price = in.readInt();
                count = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(type);
                dest.writeInt(idleCount);
                dest.writeInt(revaNum);
                dest.writeInt(price);
                dest.writeInt(count);
            }

            public static final Creator<CellBean> CREATOR = new Creator<CellBean>() {
                @Override
                public CellBean createFromParcel(Parcel in) {
                    return new CellBean(in);
                }

                @Override
                public CellBean[] newArray(int size) {
                    return new CellBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
