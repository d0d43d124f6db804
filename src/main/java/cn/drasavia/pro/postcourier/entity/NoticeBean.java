/*
 * Moves a message listing through a Parcel: a news count, a notice count and a list of message
 * items. writeToParcel writes both counts, then hands the list to writeTypedList, which calls
 * ListBean.writeToParcel for each item. The protected constructor reads the counts and rebuilds
 * the list with ListBean.CREATOR, so both sides follow one layout. ListBean parcels its fields in
 * an order of its own, different from the order in which they are declared.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NoticeBean implements Parcelable {

    public int newsCount;
    public int noticeCount;
    /**
     * Can be null; a null written by writeTypedList comes back as null from createTypedArrayList.
     */
    public List<ListBean> list;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(newsCount);
        dest.writeInt(noticeCount);
        dest.writeTypedList(list);
    }

    public NoticeBean() {
    }

    protected NoticeBean(Parcel in) {
        newsCount = in.readInt();
        noticeCount = in.readInt();
        // Needs ListBean.CREATOR to rebuild each element, and restores null when the list was null
        // on writing.
        list = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {
        @Override
        public NoticeBean createFromParcel(Parcel in) {
            return new NoticeBean(in);
        }

        @Override
        public NoticeBean[] newArray(int size) {
            return new NoticeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One message item; its public no-arg constructor lets callers build items directly, while the
     * Parcel constructor rebuilds them from a stream.
     */
    public static class ListBean implements Parcelable {

        public String createTime;
        public int id;
        public int isRead;
        public int read;
        public String title;
        public String updateTime;
        public int type;
        public int msgType;
        public int platform;
        public int businessType;

        public String content;

        public int stationId;
        public String stationName;
        public String cooperExpress;//合作快递公司
        public String imgUrl;
        public int bindId;
        public int sendCooperationId;


        public ListBean() {
        }

        /**
         * Reads in the order used by writeToParcel, not declaration order: id, title, createTime,
         * content, imgUrl and so on, ending with msgType.
         */
        protected ListBean(Parcel in) {
            id = in.readInt();
            title= in.readString();
            createTime = in.readString();
            content = in.readString();
            imgUrl= in.readString();
            isRead = in.readInt();
            read = in.readInt();
            bindId = in.readInt();
            platform= in.readInt();
            businessType= in.readInt();
            cooperExpress= in.readString();
            stationName= in.readString();
            updateTime = in.readString();
            stationId = in.readInt();
            type = in.readInt();
            sendCooperationId = in.readInt();
            msgType = in.readInt();
        }


        /**
         * A new field has to be added here and to the Parcel constructor at the same position, or
         * every later read is shifted.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(createTime);
            dest.writeString(content);
            dest.writeString(imgUrl);
            dest.writeInt(isRead);
            dest.writeInt(read);
            dest.writeInt(bindId);
            dest.writeInt(platform);
            dest.writeInt(businessType);
            dest.writeString(cooperExpress);
            dest.writeString(stationName);
            dest.writeString(updateTime);
            dest.writeInt(stationId);
            dest.writeInt(type);
            dest.writeInt(sendCooperationId);
            dest.writeInt(msgType);
        }

        /**
         * NoticeBean passes this to createTypedArrayList when it rebuilds the list.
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
