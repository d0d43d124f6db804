/*
 * Carries the full record of one notice as a Parcelable: text, image, link, type, state, who
 * created and updated it and when, plus two nested Parcelable detail objects. writeToParcel and
 * the Parcel constructor walk the fields in the same fixed order, and CREATOR uses that
 * constructor to rebuild the object on the receiving side.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonNoticeDetailBean implements Parcelable {

    public String content;
    public String createTime;
    public int createUser;
    public int id;
    public String image;
    public String link;
    public int msgType;
    public int platform;
    public int senderId;
    public int state;
    public String title;
    public String updateTime;
    public String updateUser;
    /**
     * Written and read as a nested Parcelable, so NoticeDetailsBean must itself be Parcelable; it
     * may be null.
     */
    public NoticeDetailsBean wheeljackData;
    public NoticeCollectDetailsBean wiperData;


    /**
     * The order of these writes is the wire format: strings and ints share one stream with no
     * field tags. Swapping two lines here without changing the constructor would load values into
     * the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.createTime);
        dest.writeInt(this.createUser);
        dest.writeInt(this.id);
        dest.writeString(this.image);
        dest.writeString(this.link);
        dest.writeInt(this.msgType);
        dest.writeInt(this.platform);
        dest.writeInt(this.senderId);
        dest.writeInt(this.state);
        dest.writeString(this.title);
        dest.writeString(this.updateTime);
        dest.writeString(this.updateUser);
        // writeParcelable records the class name before the content and writes a null marker when
        // the field is null, so both nested fields may be absent.
        dest.writeParcelable(this.wheeljackData, flags);
        dest.writeParcelable(this.wiperData, flags);
    }

    public CommonNoticeDetailBean() {
    }

    protected CommonNoticeDetailBean(Parcel in) {
        this.content = in.readString();
        this.createTime = in.readString();
        this.createUser = in.readInt();
        this.id = in.readInt();
        this.image = in.readString();
        this.link = in.readString();
        this.msgType = in.readInt();
        this.platform = in.readInt();
        this.senderId = in.readInt();
        this.state = in.readInt();
        this.title = in.readString();
        this.updateTime = in.readString();
        this.updateUser = in.readString();
        // The class loader is needed to find the class named in the parcel; without it, reading
        // the nested object can fail with a class-not-found error.
        this.wheeljackData = in.readParcelable(NoticeDetailsBean.class.getClassLoader());
        this.wiperData = in.readParcelable(NoticeCollectDetailsBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<CommonNoticeDetailBean> CREATOR = new Parcelable.Creator<CommonNoticeDetailBean>() {
        @Override
        public CommonNoticeDetailBean createFromParcel(Parcel source) {
            return new CommonNoticeDetailBean(source);
        }

        @Override
        public CommonNoticeDetailBean[] newArray(int size) {
            return new CommonNoticeDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
