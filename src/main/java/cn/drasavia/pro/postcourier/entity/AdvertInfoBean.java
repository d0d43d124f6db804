/*
 * Carries one advert entry (title, image, jump type and its H5 or mini-program target) as a
 * Parcelable.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertInfoBean implements Parcelable {

    /**
     * id : 1
     * title : 标题
     * jumpType : 跳转类型 1 H5 2小程序
     * h5Url : h5网站
     * miniAppId : 小程序appid
     * miniPath : 小程序path
     */

    public int id;
    public String title;
    public String image;
    public int jumpType;
    public String h5Url;
    public String miniAppId;
    public String miniPath;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in one method but not the other shifts every later value into the wrong field.
     */
    protected AdvertInfoBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        image = in.readString();
        jumpType = in.readInt();
        h5Url = in.readString();
        miniAppId = in.readString();
        miniPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeInt(jumpType);
        dest.writeString(h5Url);
        dest.writeString(miniAppId);
        dest.writeString(miniPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances, and it just delegates to the Parcel
     * constructor.
     */
    public static final Creator<AdvertInfoBean> CREATOR = new Creator<AdvertInfoBean>() {
        @Override
        public AdvertInfoBean createFromParcel(Parcel in) {
            return new AdvertInfoBean(in);
        }

        @Override
        public AdvertInfoBean[] newArray(int size) {
            return new AdvertInfoBean[size];
        }
    };
}
