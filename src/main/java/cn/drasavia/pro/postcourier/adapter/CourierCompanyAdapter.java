/*
 * Lists courier companies, each row showing a logo, a name and an optional check marker. The
 * boolean constructor decides whether the marker can appear at all. The listener constructor
 * stores a check listener and leaves the marker enabled. Logos are loaded by URL and their Glide
 * requests are cleared when a row is recycled.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;

import com.bumptech.glide.Glide;

/**
 * 选择快递公司
 */
public class CourierCompanyAdapter extends BaseAdapter<CourierCompanyBean> {

    /**
     * Set by the boolean constructor; when true the check marker follows isChecked.
     */
    private boolean showSelect = true;               //判断是否显示选择
    private CourierCompanyAdapter.onItemCheckListener mCheckListener;


    public CourierCompanyAdapter(Context context, boolean isShowSelect) {
        super(context, R.layout.item_select_courier);
        this.showSelect = isShowSelect;
    }

    @Override
    protected void convert(int position, ViewHolder holder, CourierCompanyBean t) {

        boolean isImageUrlEmpty = TextUtils.isEmpty(t.logo);
        if (isImageUrlEmpty) {
            // INVISIBLE rather than GONE keeps the logo's space, so names stay aligned when some
            // companies have no logo.
            holder.setVisibility(R.id.iv_company,View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.iv_company,View.VISIBLE);
            holder.setImageUrl(R.id.iv_company, context, t.logo);
        }
        holder.setText(R.id.tv_content, t.name);
        if (showSelect) {
            // The marker is shown only when selection display is on and the record's isChecked is
            // true; otherwise it is removed from the layout.
            holder.setVisibility(R.id.iv_select, (t.isChecked ? View.VISIBLE : View.GONE));
        } else {
            holder.setVisibility(R.id.iv_select,View.GONE);
        }
    }

    public interface onItemCheckListener {
        void checkItem(int position);
    }

    /**
     * This constructor does not touch showSelect, so the check marker stays enabled here.
     */
    public CourierCompanyAdapter(Context context, CourierCompanyAdapter.onItemCheckListener listener) {
        super(context, R.layout.item_select_courier);
        this.mCheckListener = listener;
    }
    @Override
    public void onViewRecycled(ViewHolder vh) {
        super.onViewRecycled(vh);
        ImageView iv_company = (ImageView) vh.getView(R.id.iv_company);
        // The pending logo load is cancelled so the reused ImageView cannot show the previous
        // company's logo.
        if (iv_company != null)
            Glide.with(context).clear(iv_company);
    }
}
