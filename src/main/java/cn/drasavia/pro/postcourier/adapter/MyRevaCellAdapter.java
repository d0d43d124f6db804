/*
 * Shows reserved cabinet cells by type, with their count, unit price and line total. Prices are
 * held in fen and converted to yuan by MathUtil only for display.
 */
package cn.drasavia.pro.postcourier.adapter;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.CabReservationBean;
import cn.drasavia.pro.postcourier.utils.CollectUtils;
import cn.drasavia.pro.postcourier.utils.MathUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class MyRevaCellAdapter extends BaseQuickAdapter<CabReservationBean.CabDetailInfo.CellBean, BaseViewHolder> {


    public MyRevaCellAdapter(List<CabReservationBean.CabDetailInfo.CellBean> data) {
        super(R.layout.item_my_reva_cell, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CabReservationBean.CabDetailInfo.CellBean model) {

        // The cell name comes from the CollectUtils lookup on the type code.
        helper.setText(R.id.tv_cell_name, CollectUtils.getInstance().getCellDesc(model.type));
        helper.setText(R.id.tv_cell_count, String.valueOf(model.count));

        BigDecimal fenToyuanPrice = MathUtil.getInstance().fenToyuan(model.price + "");
        // The cell_count_fee format receives the unit price in yuan and the count, both as
        // strings.
        helper.setText(R.id.tv_cell_count_fee, getContext().getString(R.string.cell_count_fee, fenToyuanPrice + "", model.count + ""));
        // The total is multiplied in fen before conversion; for example, count 3 and price 150
        // give 450 fen, which fenToyuan then turns into yuan.
        helper.setText(R.id.tv_total_price, getContext().getString(R.string.money,
                MathUtil.getInstance().fenToyuan((model.count * model.price) + "")));

    }
}
