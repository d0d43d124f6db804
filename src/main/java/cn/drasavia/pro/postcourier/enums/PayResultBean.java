/*
 * Carries a payment result (status code and amount) between Android components as a Parcelable.
 */
package cn.drasavia.pro.postcourier.enums;

import android.os.Parcel;
import android.os.Parcelable;

public class PayResultBean implements Parcelable {
    public int status;  //1-成功 0-取消支付 -1-失败
    public int amount;  //支付金额

    /**
     * Reads fields in the same order writeToParcel writes them; swapping either order would put
     * status into amount.
     */
    protected PayResultBean(Parcel in) {
        status = in.readInt();
        amount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(amount);
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only two ints and no file descriptors.
        return 0;
    }

    /**
     * Android requires this static CREATOR to rebuild instances from a Parcel, and arrays of them.
     */
    public static final Creator<PayResultBean> CREATOR = new Creator<PayResultBean>() {
        @Override
        public PayResultBean createFromParcel(Parcel in) {
            return new PayResultBean(in);
        }

        @Override
        public PayResultBean[] newArray(int size) {
            return new PayResultBean[size];
        }
    };
}
