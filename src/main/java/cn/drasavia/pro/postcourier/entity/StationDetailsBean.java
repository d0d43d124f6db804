/*
 * Describes a station with its names, phone, a bindId and two lists of cooperating express
 * entries, all passed between Android components as a Parcelable. Both lists hold
 * CooperExpressBean items and are written with writeTypedList, which stores each item without a
 * class tag. Reading them back therefore depends on passing CooperExpressBean.CREATOR to
 * createTypedArrayList. The only constructors declared in either class are the Parcel ones.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StationDetailsBean implements Parcelable {

    public String fullName;
    public String name;
    public String phone;
    public int bindId;
    public List<CooperExpressBean> cooperExpress;
    public List<CooperExpressBean> sendCooperationList;

    protected StationDetailsBean(Parcel in) {
        this.fullName = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.bindId = in.readInt();
        // cooperExpress is read before sendCooperationList because they were written in that
        // order. Both share one element type, so swapping them would not fail but would exchange
        // their contents. A list written as null comes back null here, unlike with readList.
        this.cooperExpress = in.createTypedArrayList(CooperExpressBean.CREATOR);
        this.sendCooperationList = in.createTypedArrayList(CooperExpressBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fullName);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeInt(this.bindId);
        dest.writeTypedList(this.cooperExpress);
        dest.writeTypedList(this.sendCooperationList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StationDetailsBean> CREATOR = new Creator<StationDetailsBean>() {
        @Override
        public StationDetailsBean createFromParcel(Parcel in) {
            return new StationDetailsBean(in);
        }

        @Override
        public StationDetailsBean[] newArray(int size) {
            return new StationDetailsBean[size];
        }
    };

    public static class CooperExpressBean implements Parcelable {

        public int custodyFee;
        public String express;
        public int expressId;
        public String expressName;
        public int id;
        public int cooperationId;
        public int status;
        public String expressLogo;

        /**
         * The parcel order (three strings, then five ints ending with expressId) differs from the
         * field declaration order. Only the order in writeToParcel matters, and this constructor
         * must match it.
         */
        protected CooperExpressBean(Parcel in) {
            this.express = in.readString();
            this.expressName = in.readString();
            this.expressLogo = in.readString();
            this.custodyFee = in.readInt();
            this.id = in.readInt();
            this.cooperationId = in.readInt();
            this.status = in.readInt();
            this.expressId = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.express);
            dest.writeString(this.expressName);
            dest.writeString(this.expressLogo);
            dest.writeInt(this.custodyFee);
            dest.writeInt(this.id);
            dest.writeInt(this.cooperationId);
            dest.writeInt(this.status);
            dest.writeInt(this.expressId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CooperExpressBean> CREATOR = new Creator<CooperExpressBean>() {
            @Override
            public CooperExpressBean createFromParcel(Parcel in) {
                return new CooperExpressBean(in);
            }

            @Override
            public CooperExpressBean[] newArray(int size) {
                return new CooperExpressBean[size];
            }
        };
    }
}
