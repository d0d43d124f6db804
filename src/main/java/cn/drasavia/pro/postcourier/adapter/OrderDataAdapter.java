/*
 * Shows order statistic tiles, where each item's enum supplies the label and icon and mCount
 * supplies the number.
 */
package cn.drasavia.pro.postcourier.adapter;

import androidx.core.content.res.ResourcesCompat;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.HomeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class OrderDataAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    public OrderDataAdapter() {
        super(R.layout.item_order_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean model) {
        helper.setText(R.id.tv_name, model.enums.title + "");
        // Appending "" makes the count a string, so setText does not treat it as a string resource
        // id.
        helper.setText(R.id.tv_count, model.mCount + "");
        helper.setImageDrawable(R.id.iv_icon,
                ResourcesCompat.getDrawable(getContext().getResources(), model.enums.resId, null));

    }
}
