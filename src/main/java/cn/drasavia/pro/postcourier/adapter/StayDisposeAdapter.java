/*
 * Shows each pending-work category from HomeBean as a row with its title and count, plus a tips
 * dot that is visible only when the count is above zero.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.view.View;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.HomeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * description： 待处理
 */
public class StayDisposeAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    public StayDisposeAdapter() {
        super(R.layout.item_stay_dispose);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBean homeBean) {
        // Appending an empty string turns the values into text; a null title reference would show
        // as the word null.
        holder.setText(R.id.tv_name, homeBean.enums.title +"");
        holder.setText(R.id.tv_count, homeBean.mCount +"");
        holder.getView(R.id.iv_tips).setVisibility(homeBean.mCount>0?View.VISIBLE:View.GONE); //红点提示显隐
    }
}
