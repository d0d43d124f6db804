/*
 * Lists daily delivery totals, one row per entry, showing the day, the count and the summed fee.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.SendRecordStatisticsBean;
import cn.drasavia.pro.postcourier.utils.MathUtil;

public class SendRecordStatisticsAdapter extends BaseAdapter<SendRecordStatisticsBean.RecordStatistics> {
    public SendRecordStatisticsAdapter(Context context) {
        super(context, R.layout.item_warehousing_record_statistics);
    }

    @Override
    protected void convert(int position, ViewHolder holder, SendRecordStatisticsBean.RecordStatistics element) {
        holder.setText(R.id.tv_time, element.day);
        // cnt goes straight to setText with no placeholder or formatting.
        holder.setText(R.id.tv_count, element.cnt);
        // The fee is converted by MathUtil.fenToyuan and shown without the "+" prefix used in the
        // per-record list.
        holder.setText(R.id.tv_money, MathUtil.getInstance().fenToyuan(String.valueOf(element.fee)).toString());

    }
}
