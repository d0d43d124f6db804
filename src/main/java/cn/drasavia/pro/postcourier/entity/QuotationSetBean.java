/*
 * Holds five int settings for first and additional weight and their prices, a provinceNames string
 * and a list of province entries, and parcels all of them. writeToParcel writes the five ints,
 * then provinceNames, then the typed list. The Parcel constructor reads in that order, using
 * ProvinceListBean.CREATOR for each element. provinceNames and provinceList are stored separately,
 * and nothing here keeps them consistent with each other.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuotationSetBean implements Parcelable {

    public int id;
    public int firstWeight;
    public int firstWeightPrice;
    public int additionalWeight;
    public int additionalWeightPrice;
    public String provinceNames;
    /**
     * A null list comes back as null; each entry's isSelect state travels with it.
     */
    public List<ProvinceListBean> provinceList;

    /**
     * Declares only the Parcel constructor, so entries shown here come from unparceling. isSelect
     * is parceled as a byte, 1 for true.
     */
    public static class ProvinceListBean implements Parcelable{

        public String provinceName;
        public String regionCode;
        public boolean isSelect;

        protected ProvinceListBean(Parcel in) {
            provinceName = in.readString();
            regionCode = in.readString();
            // A nonzero byte means selected.
            isSelect = in.readByte() != 0;
        }

        public static final Creator<ProvinceListBean> CREATOR = new Creator<ProvinceListBean>() {
            @Override
            public ProvinceListBean createFromParcel(Parcel in) {
                return new ProvinceListBean(in);
            }

            @Override
            public ProvinceListBean[] newArray(int size) {
                return new ProvinceListBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(provinceName);
            parcel.writeString(regionCode);
            parcel.writeByte((byte) (isSelect ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Leaves all ints 0 and both province fields null.
     */
    public QuotationSetBean() {
    }

    /**
     * Reads the five ints in declaration order, then the name string, then the list; the ints are
     * indistinguishable on the wire, so swapping two reads would silently exchange their values.
     */
    protected QuotationSetBean(Parcel in) {
        id = in.readInt();
        firstWeight = in.readInt();
        firstWeightPrice = in.readInt();
        additionalWeight = in.readInt();
        additionalWeightPrice = in.readInt();
        provinceNames = in.readString();
        provinceList = in.createTypedArrayList(ProvinceListBean.CREATOR);
    }

    public static final Creator<QuotationSetBean> CREATOR = new Creator<QuotationSetBean>() {
        @Override
        public QuotationSetBean createFromParcel(Parcel in) {
            return new QuotationSetBean(in);
        }

        @Override
        public QuotationSetBean[] newArray(int size) {
            return new QuotationSetBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order identical to the constructor's; provinceList is last in both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(firstWeight);
        parcel.writeInt(firstWeightPrice);
        parcel.writeInt(additionalWeight);
        parcel.writeInt(additionalWeightPrice);
        parcel.writeString(provinceNames);
        parcel.writeTypedList(provinceList);
    }
}
