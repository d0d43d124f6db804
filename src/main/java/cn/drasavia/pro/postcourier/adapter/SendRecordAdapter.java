/*
 * Lists delivery records with a tracking number, creation time, a fee shown with a leading plus
 * sign, and the courier company logo loaded by Glide. Empty text fields fall back to the
 * default_words placeholder, and an empty logo URL falls back to a bundled icon. When a row is
 * recycled, its pending Glide request is cleared, so an image that finishes loading late does not
 * land on a reused row.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.SendRecordBean;
import cn.drasavia.pro.postcourier.utils.MathUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class SendRecordAdapter extends BaseAdapter<SendRecordBean.Record>{
    /**
     * Kept for string lookups and as the Glide lifecycle owner in convert.
     */
    private Context mContext;
    public SendRecordAdapter(Context context) {
        super(context, R.layout.item_warehousing_record);
        this.mContext = context;
    }

    @Override
    protected void convert(int position, ViewHolder holder, SendRecordBean.Record element) {
        ImageView logoView = (ImageView) holder.getView(R.id.iv_logo);
        TextView moneyView = (TextView) holder.getView(R.id.tv_amount);

        holder.setText(R.id.tv_orderNum, TextUtils.isEmpty(element.expCode) ? mContext.getString(R.string.default_words) : element.expCode);
        holder.setText(R.id.tv_createTime, TextUtils.isEmpty(element.createTime) ? mContext.getString(R.string.default_words) : element.createTime);

        // fee goes through MathUtil.fenToyuan as a string, and the result's toString is prefixed
        // with "+".
        moneyView.setText("+" + MathUtil.getInstance().fenToyuan(String.valueOf(element.fee)).toString());

        // Load the company logo, falling back to the default icon
        Glide.with(mContext)
                .load(TextUtils.isEmpty(element.expressLogo) ? mContext.getDrawable(R.drawable.icon_company_default) : element.expressLogo)
                .apply(new RequestOptions().override(200, 200))
                .into(logoView);
    }

    /**
     * Clearing here cancels any in-flight load for this ImageView and drops the displayed image
     * before the holder is reused.
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clear old icon before reuse
        ImageView logoView = (ImageView) holder.getView(R.id.iv_logo);
        if (logoView != null) {
            Glide.with(context).clear(logoView);
        }
    }
}
