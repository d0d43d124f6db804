/*
 * Binds each StationBean into a station list row with name, phone and address, and shows the
 * default placeholder string wherever a field is empty. Taps on a valid phone go back to the
 * caller's StationListener as the row's adapter position, which is read from the view tag.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.StationBean;
import cn.drasavia.pro.postcourier.utils.StringUtils;

/**
 * description： 站点
 */
public class StationAdapter extends BaseAdapter<StationBean> {

    private Context mContext;
    private StationListener mListener;

    /**
     * The listener is stored without a null check and is called on every tap of an 11-character
     * phone, so it must be non-null whenever such rows exist.
     */
    public StationAdapter(Context mContext, StationListener listener) {
        super(mContext, R.layout.item_station_layout);
        this.mContext = mContext;
        this.mListener = listener;
    }

    @Override
    protected void convert(int position,ViewHolder holder, StationBean item) {
        holder.setText(R.id.tv_name, TextUtils.isEmpty(item.name)?mContext.getString(R.string.default_words):item.name);
        // Only 11-character phones are masked and made tappable. Any other length shows the
        // placeholder and is not tappable.
        if(!TextUtils.isEmpty(item.phone)&&item.phone.length()==11){
            holder.setText(R.id.tv_phone, StringUtils.getInstance().getSafePhone(item.phone,false));
            // The position is stored as a tag at bind time, so a click reports the position from
            // the latest bind of this reused view.
            holder.getView(R.id.tv_phone).setTag(position);
            holder.getView(R.id.tv_phone).setOnClickListener(v -> mListener.clickCall((Integer)v.getTag()) );
        }else {
            holder.setText(R.id.tv_phone, mContext.getString(R.string.default_words));
            // Clearing the listener and the clickable flag matters because rows are recycled;
            // without it, a view last bound to a valid phone would keep calling clickCall.
            holder.getView(R.id.tv_phone).setOnClickListener(null);
            holder.getView(R.id.tv_phone).setClickable(false);
        }
        // The address is regionName followed directly by fullName with no separator; if regionName
        // is empty the placeholder is shown even when fullName has text.
        holder.setText(R.id.tv_address, TextUtils.isEmpty(item.regionName)?mContext.getString(R.string.default_words):item.regionName+item.fullName);
    }

    public interface StationListener{
        void clickCall(int position);
    }
}
