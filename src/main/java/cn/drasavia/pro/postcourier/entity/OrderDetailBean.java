/*
 * Holds one order's detail values in public fields and flattens them into an Android Parcel and
 * back, so the object can travel in an Intent or Bundle. writeToParcel and the Parcel constructor
 * must stay in lockstep. Each handles the same fields, with the same types, in the same order,
 * because a Parcel stores bare values with no field names. The log entries in operLogInfo go
 * through the same mechanism, and ListBean.CREATOR rebuilds each element. The public no-arg
 * constructor leaves every field at its Java default for other code to fill in.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderDetailBean implements Parcelable {

    /**
     * Flags such as isOcrSuccess, isArrivePay and isBlackUser are ints, not booleans, and go
     * through writeInt, so any int value survives a round trip unchanged.
     */
    public int isOcrSuccess;
    /**
     * Amounts are kept as Strings, so parceling does no numeric parsing or rounding; a null amount
     * is written and read back as null.
     */
    public String arriveAmount;
    public String delayTime;
    public String expCode;
    public String expName;
    public String id;
    public int isArrivePay;
    public int isBlackUser;
    public int isDelay;
    public int isInventory;
    public int isSmsReport;
    public int ocrStatus;
    public int isFree;
    public String pickupCode;
    public String pickupAmount;
    public String realArriveAmount;
    public String realPickupAmount;
    public int status;
    public int isBackScan;
    public int storageType;
    public String statusDesc;
    public String userName;
    public String userPhone;
    public String cabinetCode;
    public String cellCode;
    public String cellCodeDesc;
    public int storageId;
    public int storagePid;
    public String storageTypeDesc;
    public String addr;
    public String retrievedAmount;
    public String realRetrievedAmount;
    public String orderId;
    public int noticeStatus;
    public int courierPickup;
    /**
     * Parceled with writeTypedList, which also records the length. A null list comes back as null,
     * and an empty list comes back as an empty list.
     */
    public List<ListBean> operLogInfo;

    /**
     * Leaves ints at 0, and Strings and operLogInfo at null.
     */
    public OrderDetailBean() {
    }

    /**
     * Declares no no-arg constructor; the only construction path shown is reading from a Parcel
     * through CREATOR.
     */
    public static class ListBean implements Parcelable {

        public String action;
        public int userType;
        public String remark;
        public String createTime;
        public String userName;
        public String userPhone;
        public String terminalModel;
        public int id;
        public int issueTag;

        /**
         * Reads the nine values back in writeToParcel's order. Swapping two reads of different
         * types, such as userType and remark, would misalign every later field.
         */
        protected ListBean(Parcel in) {
            action = in.readString();
            userType = in.readInt();
            remark = in.readString();
            createTime = in.readString();
            userName = in.readString();
            userPhone = in.readString();
            terminalModel = in.readString();
            id = in.readInt();
            issueTag = in.readInt();
        }

        /**
         * The outer constructor's createTypedArrayList calls this once per log entry; newArray
         * only allocates an empty array of the given size.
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

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(action);
            parcel.writeInt(userType);
            parcel.writeString(remark);
            parcel.writeString(createTime);
            parcel.writeString(userName);
            parcel.writeString(userPhone);
            parcel.writeString(terminalModel);
            parcel.writeInt(id);
            parcel.writeInt(issueTag);
        }
    }


    /**
     * Mirrors writeToParcel field by field. operLogInfo sits between storagePid and
     * storageTypeDesc in both methods, not at its declared position at the end. A new field must
     * therefore go at the same spot in both methods, not be placed by declaration order.
     */
    protected OrderDetailBean(Parcel in) {
        isOcrSuccess = in.readInt();
        arriveAmount = in.readString();
        delayTime = in.readString();
        expCode = in.readString();
        expName = in.readString();
        id = in.readString();
        isArrivePay = in.readInt();
        isBlackUser = in.readInt();
        isDelay = in.readInt();
        isInventory = in.readInt();
        isSmsReport = in.readInt();
        ocrStatus = in.readInt();
        isFree = in.readInt();
        pickupCode = in.readString();
        pickupAmount = in.readString();
        realArriveAmount = in.readString();
        realPickupAmount = in.readString();
        status = in.readInt();
        isBackScan = in.readInt();
        storageType = in.readInt();
        statusDesc = in.readString();
        userName = in.readString();
        userPhone = in.readString();
        cabinetCode = in.readString();
        cellCode = in.readString();
        cellCodeDesc = in.readString();
        storageId = in.readInt();
        storagePid = in.readInt();
        // Builds each element with ListBean.CREATOR into a new ArrayList, not the list instance
        // that was written.
        operLogInfo = in.createTypedArrayList(ListBean.CREATOR);
        storageTypeDesc = in.readString();
        addr = in.readString();
        retrievedAmount = in.readString();
        realRetrievedAmount = in.readString();
        orderId = in.readString();
        noticeStatus = in.readInt();
        courierPickup = in.readInt();
    }

    /**
     * Android looks up this static field by name when unparceling, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<OrderDetailBean> CREATOR = new Creator<OrderDetailBean>() {
        @Override
        public OrderDetailBean createFromParcel(Parcel in) {
            return new OrderDetailBean(in);
        }

        @Override
        public OrderDetailBean[] newArray(int size) {
            return new OrderDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 36 values: ints and Strings interleaved, plus the typed list after storagePid. The
     * constructor above reads them in exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(isOcrSuccess);
        parcel.writeString(arriveAmount);
        parcel.writeString(delayTime);
        parcel.writeString(expCode);
        parcel.writeString(expName);
        parcel.writeString(id);
        parcel.writeInt(isArrivePay);
        parcel.writeInt(isBlackUser);
        parcel.writeInt(isDelay);
        parcel.writeInt(isInventory);
        parcel.writeInt(isSmsReport);
        parcel.writeInt(ocrStatus);
        parcel.writeInt(isFree);
        parcel.writeString(pickupCode);
        parcel.writeString(pickupAmount);
        parcel.writeString(realArriveAmount);
        parcel.writeString(realPickupAmount);
        parcel.writeInt(status);
        parcel.writeInt(isBackScan);
        parcel.writeInt(storageType);
        parcel.writeString(statusDesc);
        parcel.writeString(userName);
        parcel.writeString(userPhone);
        parcel.writeString(cabinetCode);
        parcel.writeString(cellCode);
        parcel.writeString(cellCodeDesc);
        parcel.writeInt(storageId);
        parcel.writeInt(storagePid);
        parcel.writeTypedList(operLogInfo);
        parcel.writeString(storageTypeDesc);
        parcel.writeString(addr);
        parcel.writeString(retrievedAmount);
        parcel.writeString(realRetrievedAmount);
        parcel.writeString(orderId);
        parcel.writeInt(noticeStatus);
        parcel.writeInt(courierPickup);
    }
}
