/*
 * Holds one export record and moves it through a Parcel. writeToParcel writes the nine fields in
 * declaration order, and the protected Parcel constructor reads them back in that same order. That
 * constructor is the only one here, so CREATOR is how this class produces instances outside its
 * package.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExportRecordBean implements Parcelable {

    public String createTime;
    public int createUser;
    public String id;
    public int status;
    public String title;
    public String uid;
    public String updateTime;
    public int updateUser;
    public String url;

    /**
     * The String and int reads must keep the exact sequence of writeToParcel; uid is a String in
     * this class, so it is read with readString.
     */
    protected ExportRecordBean(Parcel in) {
        createTime = in.readString();
        createUser = in.readInt();
        id = in.readString();
        status = in.readInt();
        title = in.readString();
        uid = in.readString();
        updateTime = in.readString();
        updateUser = in.readInt();
        url = in.readString();
    }

    public static final Creator<ExportRecordBean> CREATOR = new Creator<ExportRecordBean>() {
        @Override
        public ExportRecordBean createFromParcel(Parcel in) {
            return new ExportRecordBean(in);
        }

        @Override
        public ExportRecordBean[] newArray(int size) {
            return new ExportRecordBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the constructor field for field; a new field must be appended to both methods at the
     * same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createTime);
        dest.writeInt(createUser);
        dest.writeString(id);
        dest.writeInt(status);
        dest.writeString(title);
        dest.writeString(uid);
        dest.writeString(updateTime);
        dest.writeInt(updateUser);
        dest.writeString(url);
    }
}
