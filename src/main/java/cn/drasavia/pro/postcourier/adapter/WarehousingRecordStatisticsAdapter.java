/*
 * Lists per-day stock-in statistics, each with a date label, a count and a money amount in yuan.
 * The caller sets the month before the rows bind: with -1 the label shows item.day alone,
 * otherwise a zero-padded month is put in front of it.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.WarehouseRecordStatisticsBean;
import cn.drasavia.pro.postcourier.utils.MathUtil;

/**
 * 入库记录统计列表适配器
 */
public class WarehousingRecordStatisticsAdapter extends BaseAdapter<WarehouseRecordStatisticsBean.ListBean> {
    /**
     * Stays 0 until setMonth is called, and 0 takes the padded path, so labels read 00-day.
     */
    private int month;

    public WarehousingRecordStatisticsAdapter(Context context) {
        super(context, R.layout.item_warehousing_record_statistics);
    }

    public void setMonth(int month) {
        this.month = month;
    }

    @Override
    protected void convert(int position, ViewHolder holder, WarehouseRecordStatisticsBean.ListBean item) {
        holder.setText(R.id.tv_time, month == -1 ? item.day : getDeliveryDate(item));
        holder.setText(R.id.tv_count, item.cnt);
        // pickup_price is passed to fenToyuan as fen and shown as yuan.
        holder.setText(R.id.tv_money, MathUtil.getInstance().fenToyuan(item.pickup_price).toString());
    }

    /**
     * 拼装日期
     */
    private String getDeliveryDate(WarehouseRecordStatisticsBean.ListBean item) {
        StringBuilder sb = new StringBuilder();
        // Months below 10 get a leading zero: month 3 with day 15 gives 03-15, while month 11
        // gives 11-15.
        sb.append(month > 9 ? month : ("0" + month)).append("-").append(item.day);
        return sb.toString();
    }
}
