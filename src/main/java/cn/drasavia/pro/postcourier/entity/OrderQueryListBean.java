/*
 * Carries one page of order query results: the paging ints count, page and psize, plus a list of
 * row entries. It parcels them so the page can pass between Android components. The outer
 * writeToParcel writes the three ints and then the typed list, and the Parcel constructor reads
 * them back in that order, using ListBean.CREATOR for each row. Each ListBean parcels its own 20
 * fields the same way, with the boolean isEyesCheck stored as one byte.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderQueryListBean implements Parcelable {

    public int count;
    public int page;
    public int psize;
    /**
     * A null list parcels back as null and an empty list as an empty list, so readers may see
     * either.
     */
    public List<ListBean> list;

    /**
     * One row entry. Here delayTime is a String and expressId an int, unlike
     * ParcelManageBean.ListBean, so values cannot be copied between the two types without
     * conversion.
     */
    public static class ListBean implements Parcelable {

        public String id;
        public int status;
        public String statusDesc;
        public String expCode;
        public String createTime;
        public String openCode;
        public String userPhone;
        public String userName;
        public String expName;
        public int expressId;
        public int isDelay;
        public String delayTime;
        public int isArrivePay;
        public int isInventory;
        public int isBlackUser;
        public int isSmsReport;
        public int ocrStatus;
        public int isOcrSuccess;
        public boolean isEyesCheck;
        public String storageTypeDesc;

        /**
         * Leaves Strings null, ints 0 and isEyesCheck false.
         */
        public ListBean() {
        }

        /**
         * isEyesCheck is written as one byte, 1 for true and 0 for false, between isOcrSuccess and
         * storageTypeDesc. The constructor expects it at exactly that slot.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(id);
            parcel.writeInt(status);
            parcel.writeString(statusDesc);
            parcel.writeString(expCode);
            parcel.writeString(createTime);
            parcel.writeString(openCode);
            parcel.writeString(userPhone);
            parcel.writeString(userName);
            parcel.writeString(expName);
            parcel.writeInt(expressId);
            parcel.writeInt(isDelay);
            parcel.writeString(delayTime);
            parcel.writeInt(isArrivePay);
            parcel.writeInt(isInventory);
            parcel.writeInt(isBlackUser);
            parcel.writeInt(isSmsReport);
            parcel.writeInt(ocrStatus);
            parcel.writeInt(isOcrSuccess);
            parcel.writeByte(isEyesCheck ? (byte) 1 : (byte) 0);
            parcel.writeString(storageTypeDesc);
        }

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Reads the 20 values in write order; a read of the wrong type or at the wrong position
         * would misassign every later field.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            status = in.readInt();
            statusDesc = in.readString();
            expCode = in.readString();
            createTime = in.readString();
            openCode = in.readString();
            userPhone = in.readString();
            userName = in.readString();
            expName = in.readString();
            expressId = in.readInt();
            isDelay = in.readInt();
            delayTime = in.readString();
            isArrivePay = in.readInt();
            isInventory = in.readInt();
            isBlackUser = in.readInt();
            isSmsReport = in.readInt();
            ocrStatus = in.readInt();
            isOcrSuccess = in.readInt();
            // Any nonzero byte reads as true, so a written 1 comes back true and a written 0 comes
            // back false.
            isEyesCheck = in.readByte() != 0;
            storageTypeDesc = in.readString();
        }

        /**
         * Used by the outer constructor's createTypedArrayList to rebuild each row.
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
    }

    /**
     * Leaves count, page and psize at 0 and list null.
     */
    public OrderQueryListBean() {
    }

    /**
     * The three ints go first and the list last; the Parcel constructor relies on that order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(count);
        parcel.writeInt(page);
        parcel.writeInt(psize);
        parcel.writeTypedList(list);
    }

    protected OrderQueryListBean(Parcel in) {
        count = in.readInt();
        page = in.readInt();
        psize = in.readInt();
        list = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Creator<OrderQueryListBean> CREATOR = new Creator<OrderQueryListBean>() {
        @Override
        public OrderQueryListBean createFromParcel(Parcel in) {
            return new OrderQueryListBean(in);
        }

        @Override
        public OrderQueryListBean[] newArray(int size) {
            return new OrderQueryListBean[size];
        }
    };

    /**
     * Returns 0; no file descriptors are parceled.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
