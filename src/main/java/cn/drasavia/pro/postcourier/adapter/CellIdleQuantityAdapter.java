/*
 * Shows one cell size per grid item, with its text from CollectUtils.getCellDesc, its idle count
 * and a background that reflects whether any cells are free.
 */
package cn.drasavia.pro.postcourier.adapter;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.CabReservationBean;
import cn.drasavia.pro.postcourier.utils.CollectUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CellIdleQuantityAdapter extends BaseQuickAdapter<CabReservationBean.CabDetailInfo.CellBean, BaseViewHolder> {
    public CellIdleQuantityAdapter(List<CabReservationBean.CabDetailInfo.CellBean> list) {
        super(R.layout.item_cell_idle_quantity, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CabReservationBean.CabDetailInfo.CellBean bean) {
        holder.setText(R.id.tv_cell_desc, CollectUtils.getInstance().getCellDesc(bean.type));
        // -1 is shown as 无. Only a count of exactly 0 gets the grey background, so -1 still gets
        // the orange one.
        holder.setText(R.id.tv_idle_num, bean.idleCount == -1 ? "无" : String.valueOf(bean.idleCount));
        holder.setBackgroundResource(R.id.tv_idle_num, bean.idleCount == 0 ? R.drawable.shape_21_gray : R.drawable.shape_21_orange);
    }
}
