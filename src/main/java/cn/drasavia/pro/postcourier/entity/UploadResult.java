/*
 * Holds the ids and names returned for an uploaded item and parcels them in the order
 * exp_page_ocr_id, exp_code, express_id, express_name.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadResult implements Parcelable {

    public String exp_page_ocr_id;
    public String exp_code;
    public int express_id;
    public String express_name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.exp_page_ocr_id);
        dest.writeString(this.exp_code);
        dest.writeInt(this.express_id);
        dest.writeString(this.express_name);
    }

    /**
     * Fills an existing instance from a parcel using the same four reads as the Parcel
     * constructor. The parcel must have been written by writeToParcel and be positioned at its
     * first field. Both read paths must change together with the write order.
     */
    public void readFromParcel(Parcel source) {
        this.exp_page_ocr_id = source.readString();
        this.exp_code = source.readString();
        this.express_id = source.readInt();
        this.express_name = source.readString();
    }

    public UploadResult() {
    }

    protected UploadResult(Parcel in) {
        this.exp_page_ocr_id = in.readString();
        this.exp_code = in.readString();
        this.express_id = in.readInt();
        this.express_name = in.readString();
    }

    public static final Parcelable.Creator<UploadResult> CREATOR = new Parcelable.Creator<UploadResult>() {
        @Override
        public UploadResult createFromParcel(Parcel source) {
            return new UploadResult(source);
        }

        @Override
        public UploadResult[] newArray(int size) {
            return new UploadResult[size];
        }
    };
}
