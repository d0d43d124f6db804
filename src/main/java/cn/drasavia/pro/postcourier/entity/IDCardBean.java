/*
 * Carries identity-card data, a name, image URLs and status codes through a Parcel. writeToParcel
 * and the protected Parcel constructor walk the same eight fields in declaration order. With no
 * public constructor, instances outside the package come from CREATOR.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IDCardBean implements Parcelable {

    public String backUrl;
    public int error;
    public String frontUrl;
    public int id;
    public String idCard;
    public String name;
    public int status;
    public int uid;

    /**
     * Strings and ints are read alternately in declaration order; each read type must match its
     * write, or later fields are misread.
     */
    protected IDCardBean(Parcel in) {
        backUrl = in.readString();
        error = in.readInt();
        frontUrl = in.readString();
        id = in.readInt();
        idCard = in.readString();
        name = in.readString();
        status = in.readInt();
        uid = in.readInt();
    }

    /**
     * Same sequence as the constructor; a reordered write breaks every parcel read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(backUrl);
        dest.writeInt(error);
        dest.writeString(frontUrl);
        dest.writeInt(id);
        dest.writeString(idCard);
        dest.writeString(name);
        dest.writeInt(status);
        dest.writeInt(uid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IDCardBean> CREATOR = new Creator<IDCardBean>() {
        @Override
        public IDCardBean createFromParcel(Parcel in) {
            return new IDCardBean(in);
        }

        @Override
        public IDCardBean[] newArray(int size) {
            return new IDCardBean[size];
        }
    };
}
