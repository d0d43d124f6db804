/*
 * Describes a collection partnership with an express name, station details, a logo and a list of
 * QuotationSetBean settlement entries, all carried through a Parcel. writeToParcel writes the
 * scalar fields in declaration order and then the list through writeTypedList; the protected
 * constructor reads them back in the same sequence, using QuotationSetBean.CREATOR for the list.
 */
package cn.drasavia.pro.postcourier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NoticeCollectDetailsBean implements Parcelable {

    public String expressName;
    public int cooperationId;
    public int status;
    public int stationId;
    public String stationName;
    public String stationPhone;
    public String expressLogo;
    /**
     * May be null; the parcel round trip keeps null as null instead of turning it into an empty
     * list.
     */
    public List<QuotationSetBean> settlementList;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expressName);
        dest.writeInt(cooperationId);
        dest.writeInt(status);
        dest.writeInt(stationId);
        dest.writeString(stationName);
        dest.writeString(stationPhone);
        dest.writeString(expressLogo);
        // Written last, so the constructor must rebuild it after all the scalar fields.
        dest.writeTypedList(settlementList);
    }

    public NoticeCollectDetailsBean() {
    }

    protected NoticeCollectDetailsBean(Parcel in) {
        expressName = in.readString();
        cooperationId = in.readInt();
        status = in.readInt();
        stationId = in.readInt();
        stationName = in.readString();
        stationPhone = in.readString();
        expressLogo = in.readString();
        // Depends on QuotationSetBean's own writeToParcel and CREATOR agreeing on a layout.
        settlementList = in.createTypedArrayList(QuotationSetBean.CREATOR);
    }

    public static final Creator<NoticeCollectDetailsBean> CREATOR = new Creator<NoticeCollectDetailsBean>() {
        @Override
        public NoticeCollectDetailsBean createFromParcel(Parcel in) {
            return new NoticeCollectDetailsBean(in);
        }

        @Override
        public NoticeCollectDetailsBean[] newArray(int size) {
            return new NoticeCollectDetailsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
