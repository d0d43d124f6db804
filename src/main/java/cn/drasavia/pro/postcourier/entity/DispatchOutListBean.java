/*
 * Carries a dispatch-out listing between Android components through a Parcel: four counters, a
 * cabinet-order flag and a list of per-item records. The outer writeToParcel writes the counters
 * and the flag, then passes the list to writeTypedList, which calls each ListBean's writeToParcel.
 * The CREATOR constructors read the stream back in the same sequence, so the outer and nested
 * field orders must stay aligned on both sides. State lives only in public fields that callers
 * fill directly; the per-item isSelect flag travels through the parcel along with the server
 * fields.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DispatchOutListBean implements Parcelable {

    public int freeCount;
    public int payCount;
    public int orderFreeCount;
    public int orderPayCount;

    /**
     * Goes into the parcel as a single byte, 1 for true and 0 for false.
     */
    public boolean isCabOrder;

    /**
     * May be null; writeTypedList records null distinctly and createTypedArrayList restores it as
     * null rather than as an empty list.
     */
    public List<ListBean> list;


    /**
     * One item record; its parcel layout is exactly the sequence of writes in its writeToParcel,
     * not the order in which the fields are declared.
     */
    public static class ListBean implements Parcelable {

        public String areaCode;
        public int collectPayment;
        public String courierPhone;
        public int courierType;
        public int courierUid;
        public String createTime;
        public String delaysTime;
        public int deliveryTerminal;
        public int deliveryWay;
        public String expCode;
        public int expressId;
        public String id;
        public int isBlackList;
        public int isCollectPay;
        public int isCounted;
        public int isDelays;
        public int isPaid;
        public int isReturn;
        public int isSmsFailed;
        public int isWechatFailed;
        public String lastUserPhone;
        public int needPaid;
        public int noticeStatus;
        public int ocrCheckUser;
        public int ocrId;
        public String openCode;
        public String outTime;
        public String phoneFrom;
        public String pickupImageUrl;
        public int pickupWay;
        public String remark;
        public int returnType;
        public String shelvesLayer;
        public String shelvesNo;
        public int stationId;
        public int stationType;
        public int status;
        public int storageId;
        public int storagePid;
        public int storageType;
        public int tariffId;
        public int uid;
        public String updateTime;
        public int userId;
        public String userPhone;
        public String userName;
        /**
         * Declared among the user fields but parcelled last, as one byte after delaysDays.
         */
        public boolean isSelect;
        public String expressName;
        public int isReco;
        public int sign;
        /**
         * A separate field from ocrId, with its own slot: ocrId follows ocrCheckUser and OcrId
         * follows sign.
         */
        public int OcrId;
        public float delaysDays;

        /**
         * The outer class passes this to createTypedArrayList to rebuild each element; newArray
         * lets the framework allocate typed arrays.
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
         * A Parcel stores no field names, so each read must match the write at the same position;
         * swapping two lines or reading an int where a String was written shifts every later
         * value.
         */
        protected ListBean(Parcel in) {
            areaCode = in.readString();
            collectPayment = in.readInt();
            courierPhone = in.readString();
            courierType = in.readInt();
            courierUid = in.readInt();
            createTime = in.readString();
            delaysTime = in.readString();
            deliveryTerminal = in.readInt();
            deliveryWay = in.readInt();
            expCode = in.readString();
            expressId = in.readInt();
            id = in.readString();
            isBlackList = in.readInt();
            isCollectPay = in.readInt();
            isCounted = in.readInt();
            isDelays = in.readInt();
            isPaid = in.readInt();
            isReturn = in.readInt();
            isSmsFailed = in.readInt();
            isWechatFailed = in.readInt();
            lastUserPhone = in.readString();
            needPaid = in.readInt();
            noticeStatus = in.readInt();
            ocrCheckUser = in.readInt();
            ocrId = in.readInt();
            openCode = in.readString();
            outTime = in.readString();
            phoneFrom = in.readString();
            pickupImageUrl = in.readString();
            pickupWay = in.readInt();
            remark = in.readString();
            returnType = in.readInt();
            shelvesLayer = in.readString();
            shelvesNo = in.readString();
            stationId = in.readInt();
            stationType = in.readInt();
            status = in.readInt();
            storageId = in.readInt();
            storagePid = in.readInt();
            storageType = in.readInt();
            tariffId = in.readInt();
            uid = in.readInt();
            updateTime = in.readString();
            userId = in.readInt();
            userPhone = in.readString();
            // userName, expressName, isReco, sign and OcrId come after userPhone here and in
            // writeToParcel.
            userName=in.readString();
            expressName = in.readString();
            isReco = in.readInt();
            sign = in.readInt();
            OcrId = in.readInt();
            // A float slot, so it must stay readFloat to match writeFloat.
            delaysDays = in.readFloat();
            // Any nonzero byte gives true, while writeToParcel only ever writes 1 or 0.
            isSelect = in.readByte()!=0;
        }

        /**
         * flags is not consulted; every field is written the same way each time.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(areaCode);
            dest.writeInt(collectPayment);
            dest.writeString(courierPhone);
            dest.writeInt(courierType);
            dest.writeInt(courierUid);
            dest.writeString(createTime);
            dest.writeString(delaysTime);
            dest.writeInt(deliveryTerminal);
            dest.writeInt(deliveryWay);
            dest.writeString(expCode);
            dest.writeInt(expressId);
            dest.writeString(id);
            dest.writeInt(isBlackList);
            dest.writeInt(isCollectPay);
            dest.writeInt(isCounted);
            dest.writeInt(isDelays);
            dest.writeInt(isPaid);
            dest.writeInt(isReturn);
            dest.writeInt(isSmsFailed);
            dest.writeInt(isWechatFailed);
            dest.writeString(lastUserPhone);
            dest.writeInt(needPaid);
            dest.writeInt(noticeStatus);
            dest.writeInt(ocrCheckUser);
            dest.writeInt(ocrId);
            dest.writeString(openCode);
            dest.writeString(outTime);
            dest.writeString(phoneFrom);
            dest.writeString(pickupImageUrl);
            dest.writeInt(pickupWay);
            dest.writeString(remark);
            dest.writeInt(returnType);
            dest.writeString(shelvesLayer);
            dest.writeString(shelvesNo);
            dest.writeInt(stationId);
            dest.writeInt(stationType);
            dest.writeInt(status);
            dest.writeInt(storageId);
            dest.writeInt(storagePid);
            dest.writeInt(storageType);
            dest.writeInt(tariffId);
            dest.writeInt(uid);
            dest.writeString(updateTime);
            dest.writeInt(userId);
            dest.writeString(userPhone);
            dest.writeString(userName);
            dest.writeString(expressName);
            dest.writeInt(isReco);
            dest.writeInt(sign);
            dest.writeInt(OcrId);
            dest.writeFloat(delaysDays);
            // Written last so that it meets the final readByte in the parcel constructor.
            dest.writeByte(isSelect?(byte)1:0);
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Leaves the counts at 0, isCabOrder false and list null until callers set them.
     */
    public DispatchOutListBean() {
    }

    /**
     * The four counts and the cabinet-order flag are read in the order they are written, then
     * the list is read with
     * ListBean.CREATOR.
     */
    protected DispatchOutListBean(Parcel in) {
        freeCount = in.readInt();
        payCount = in.readInt();
        orderFreeCount = in.readInt();
        orderPayCount = in.readInt();
        isCabOrder = in.readByte() != 0;
        // Returns null when a null list was written, so readers of list must handle both null and
        // empty.
        list = in.createTypedArrayList(ListBean.CREATOR);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(freeCount);
        dest.writeInt(payCount);
        dest.writeInt(orderFreeCount);
        dest.writeInt(orderPayCount);
        dest.writeByte(isCabOrder ? (byte) 1 : 0);
        // Writes the element count, or a null marker, and then each element through
        // ListBean.writeToParcel.
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds the outer bean through the protected Parcel constructor when an Intent or Bundle is
     * read.
     */
    public static final Creator<DispatchOutListBean> CREATOR = new Creator<DispatchOutListBean>() {
        @Override
        public DispatchOutListBean createFromParcel(Parcel in) {
            return new DispatchOutListBean(in);
        }

        @Override
        public DispatchOutListBean[] newArray(int size) {
            return new DispatchOutListBean[size];
        }
    };
}
