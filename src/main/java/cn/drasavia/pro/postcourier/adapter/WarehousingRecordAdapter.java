/*
 * Binds stock-in detail records into rows with the express code, the creation time, the pickup
 * price shown as a negative yuan amount, and the company logo loaded through Glide. Logo requests
 * are cleared on recycle so that a reused row does not show an earlier row's image.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.WarehouseRecordBean;
import cn.drasavia.pro.postcourier.utils.MathUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 入库明细列表适配器
 */
public class WarehousingRecordAdapter extends BaseAdapter<WarehouseRecordBean.ListBean> {
    private Context mContext;

    public WarehousingRecordAdapter(Context context) {
        super(context, R.layout.item_warehousing_record);
        this.mContext = context;
    }

    @Override
    protected void convert(int position, ViewHolder holder, WarehouseRecordBean.ListBean item) {
        ImageView ivLogo = (ImageView) holder.getView(R.id.iv_logo);
        TextView tvAmount = (TextView) holder.getView(R.id.tv_amount);
        // A null or empty code or time falls back to the shared placeholder string.
        holder.setText(R.id.tv_orderNum, TextUtils.isEmpty(item.expCode) ? mContext.getString(R.string.default_words) : item.expCode);
        holder.setText(R.id.tv_createTime, TextUtils.isEmpty(item.createTime) ? mContext.getString(R.string.default_words) : item.createTime);
        // pickupPrice is taken as fen and converted to yuan, and a minus sign is always prefixed,
        // so a zero price is shown with the sign too.
        tvAmount.setText("-" + MathUtil.getInstance().fenToyuan(String.valueOf(item.pickupPrice)).toString());
        // An empty logo URL loads the bundled default drawable instead; either image is requested
        // at 200x200.
        Glide.with(mContext)
                .load(!TextUtils.isEmpty(item.expressLogo) ? item.expressLogo : mContext.getDrawable(R.drawable.icon_company_default))
                .apply(new RequestOptions().override(200, 200))
                .into(ivLogo)
        ;
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // 清理加载资源
        ImageView imageView = (ImageView) holder.getView(R.id.iv_logo);
        if (imageView != null) {
            Glide.with(context).clear(imageView);
        }
    }
}
