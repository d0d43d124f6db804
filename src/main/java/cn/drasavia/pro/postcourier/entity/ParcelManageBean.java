/*
 * Bundles two typed lists and parcels both for passing between Android components: count/type
 * pairs in number and row entries in list. writeToParcel writes number before list, and the Parcel
 * constructor reads them in the same order, each through the nested type's CREATOR. NumberBean
 * parcels two ints, and ListBean parcels 30 fields whose write and read orders must stay aligned.
 * Each of the three types also has a public no-arg constructor that leaves fields at their
 * defaults.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParcelManageBean implements Parcelable {

    /**
     * Each element is a NumberBean. Nothing here enforces unique type values, so duplicates pass
     * through parceling unchanged.
     */
    public List<NumberBean> number;
    public List<ListBean> list;

    /**
     * Reads number and then list, matching writeToParcel. Reversing the two reads would hand
     * ListBean data to NumberBean.CREATOR.
     */
    protected ParcelManageBean(Parcel in) {
        number = in.createTypedArrayList(NumberBean.CREATOR);
        list = in.createTypedArrayList(ListBean.CREATOR);
    }

    /**
     * Android finds this field by name when unparceling, so its name and public static final
     * modifiers must stay as they are.
     */
    public static final Creator<ParcelManageBean> CREATOR = new Creator<ParcelManageBean>() {
        @Override
        public ParcelManageBean createFromParcel(Parcel in) {
            return new ParcelManageBean(in);
        }

        @Override
        public ParcelManageBean[] newArray(int size) {
            return new ParcelManageBean[size];
        }
    };

    /**
     * Leaves both lists null. writeToParcel accepts that, and the Parcel constructor restores them
     * as null.
     */
    public ParcelManageBean() {
    }

    /**
     * number is written first, list second; the Parcel constructor depends on this order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(number);
        parcel.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcels two ints, count then type.
     */
    public static class NumberBean implements Parcelable {

        public int count;
        public int type;

        public NumberBean() {
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(count);
            parcel.writeInt(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Reads count before type as written. Reading type first would swap them, turning count 5,
         * type 2 into count 2, type 5.
         */
        protected NumberBean(Parcel in) {
            count = in.readInt();
            type = in.readInt();
        }

        public static final Creator<NumberBean> CREATOR = new Creator<NumberBean>() {
            @Override
            public NumberBean createFromParcel(Parcel in) {
                return new NumberBean(in);
            }

            @Override
            public NumberBean[] newArray(int size) {
                return new NumberBean[size];
            }
        };
    }

    /**
     * One row entry. Here expressId and storageType are Strings and delayTime is an int.
     * OrderQueryListBean.ListBean instead has an int expressId and a String delayTime.
     */
    public static class ListBean implements Parcelable {

        public String id;
        public String expressId;
        public String expName;
        public String expCode;
        public String userPhone;
        public String userName;
        public int userResiduePackage;
        public int status;
        public String statusDesc;
        public String openCode;
        public String createTime;
        public int delayTime;
        public int isInventory;
        public int isDelay;
        public int isArrivePay;
        public int isSmsReport;
        public int isBlackUser;
        public int isBackScan;
        public int ocrStatus;
        public String storageType;
        public String storageTypeDesc;
        public int isOcrSuccess;
        public String addr;
        public int isCanReDelivery;
        public int storageId;
        public int noticeStatus;
        public int isSelf;
        public String cabinetCode;
        public int courierPickup;
        /**
         * isEyesCheck is written last by writeToParcel and read last by the Parcel constructor.
         */
        public boolean isEyesCheck;

        /**
         * Leaves Strings null, ints 0 and isEyesCheck false.
         */
        public ListBean() {
        }

        /**
         * Writes 30 fields in a fixed order that the Parcel constructor reads back one for one.
         * Keep both lists aligned when adding a field.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(id);
            parcel.writeString(expressId);
            parcel.writeString(expName);
            parcel.writeString(expCode);
            parcel.writeString(userPhone);
            parcel.writeString(userName);
            parcel.writeInt(userResiduePackage);
            parcel.writeInt(status);
            parcel.writeString(statusDesc);
            parcel.writeString(openCode);
            parcel.writeString(createTime);
            parcel.writeInt(delayTime);
            parcel.writeInt(isInventory);
            parcel.writeInt(isDelay);
            parcel.writeInt(isArrivePay);
            parcel.writeInt(isSmsReport);
            parcel.writeInt(isBlackUser);
            parcel.writeInt(isBackScan);
            parcel.writeInt(ocrStatus);
            parcel.writeString(storageType);
            parcel.writeString(storageTypeDesc);
            parcel.writeInt(isOcrSuccess);
            parcel.writeString(addr);
            parcel.writeInt(isCanReDelivery);
            parcel.writeInt(storageId);
            parcel.writeInt(noticeStatus);
            parcel.writeInt(isSelf);
            parcel.writeString(cabinetCode);
            parcel.writeInt(courierPickup);
            // The cast is needed because the conditional of two int literals yields an int; the
            // constructor treats any nonzero byte as true.
            parcel.writeByte((byte) (isEyesCheck ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Reads the same 30 fields in write order. A string read where an int was written shifts
         * everything after it.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            expressId = in.readString();
            expName = in.readString();
            expCode = in.readString();
            userPhone = in.readString();
            userName = in.readString();
            userResiduePackage = in.readInt();
            status = in.readInt();
            statusDesc = in.readString();
            openCode = in.readString();
            createTime = in.readString();
            delayTime = in.readInt();
            isInventory = in.readInt();
            isDelay = in.readInt();
            isArrivePay = in.readInt();
            isSmsReport = in.readInt();
            isBlackUser = in.readInt();
            isBackScan = in.readInt();
            ocrStatus = in.readInt();
            storageType = in.readString();
            storageTypeDesc = in.readString();
            isOcrSuccess = in.readInt();
            addr = in.readString();
            isCanReDelivery = in.readInt();
            storageId = in.readInt();
            noticeStatus = in.readInt();
            isSelf = in.readInt();
            cabinetCode = in.readString();
            courierPickup = in.readInt();
            isEyesCheck = in.readByte() != 0;
        }

        /**
         * The outer constructor's createTypedArrayList uses this to rebuild each row.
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
}
