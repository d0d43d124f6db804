/*
 * Holds three int amounts for a withdrawal (realAmount, withdrawFee, withdrawRate) and parcels
 * them so they can pass between Android components.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WithdrawFeeBean implements Parcelable {

    public int realAmount;
    public int withdrawFee;
    public int withdrawRate;

    /**
     * All three fields are ints read in write order, so reordering them would not throw; it would
     * only put values into the wrong fields.
     */
    protected WithdrawFeeBean(Parcel in) {
        this.realAmount = in.readInt();
        this.withdrawFee = in.readInt();
        this.withdrawRate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.realAmount);
        dest.writeInt(this.withdrawFee);
        dest.writeInt(this.withdrawRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WithdrawFeeBean> CREATOR = new Creator<WithdrawFeeBean>() {
        @Override
        public WithdrawFeeBean createFromParcel(Parcel in) {
            return new WithdrawFeeBean(in);
        }

        @Override
        public WithdrawFeeBean[] newArray(int size) {
            return new WithdrawFeeBean[size];
        }
    };
}
