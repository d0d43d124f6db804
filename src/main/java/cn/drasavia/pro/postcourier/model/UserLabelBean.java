/*
 * Parcelable holder for a label's int type and String content. The parcel constructor must read
 * the fields in the same order that writeToParcel writes them.
 */
package cn.drasavia.pro.postcourier.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLabelBean implements Parcelable {
    public int type;
    public String content;
    /**
     * Reads the int first, then the string, mirroring writeToParcel; changing either order alone
     * would mismatch the fields.
     */
    protected UserLabelBean(Parcel in) {
        type = in.readInt();
        content = in.readString();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(content);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Required by the Parcelable contract for unparceling; it delegates each instance to the
     * protected Parcel constructor.
     */
    public static final Creator<UserLabelBean> CREATOR = new Creator<UserLabelBean>() {
        @Override
        public UserLabelBean createFromParcel(Parcel in) {
            return new UserLabelBean(in);
        }
        @Override
        public UserLabelBean[] newArray(int size) {
            return new UserLabelBean[size];
        }
    };
}
