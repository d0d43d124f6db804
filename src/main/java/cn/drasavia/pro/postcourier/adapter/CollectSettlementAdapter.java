/*
 * Shows each quotation row as its province names and a single rate line. The line gives the first
 * weight in kilograms with its price, then the additional weight with its price.
 */
package cn.drasavia.pro.postcourier.adapter;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.QuotationSetBean;
import cn.drasavia.pro.postcourier.utils.MathUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CollectSettlementAdapter extends BaseQuickAdapter<QuotationSetBean, BaseViewHolder> {
    public CollectSettlementAdapter() {
        super(R.layout.item_collect_settlement_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuotationSetBean item) {
        holder.setText(R.id.tv_name, "" + item.provinceNames);
        // Weights are divided by 1000 to give kilograms, for example 1000 becomes 1, and prices go
        // through fenToyuan to turn fen into yuan.
        holder.setText(R.id.tv_rate,getContext().getString(R.string.head_weight) + item.firstWeight/1000 + getContext().getString(R.string.Kg)+ MathUtil.getInstance().fenToyuan("" + item.firstWeightPrice)+ getContext().getString(R.string.shelf_cost_edt) +"; "+ getContext().getString(R.string.continued_emphasis)  +(item.additionalWeight/1000) +getContext().getString(R.string.Kg)+ MathUtil.getInstance().fenToyuan("" + item.additionalWeightPrice)+ getContext().getString(R.string.shelf_cost_edt));
    }
}
