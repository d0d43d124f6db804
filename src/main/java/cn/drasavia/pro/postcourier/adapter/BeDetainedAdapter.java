package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.BeDetainedBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 滞留件柜体列表：每行一个柜体，显示柜名、柜号和滞留件数。
 * Rows are set by the screen with setNewInstance; a row tap is handled by the screen.
 */
public class BeDetainedAdapter extends BaseQuickAdapter<BeDetainedBean, BaseViewHolder> {

    private Context mContext;

    public BeDetainedAdapter(Context context) {
        super(R.layout.item_be_detained);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BeDetainedBean bean) {
        // A missing name or code shows as an empty text rather than "null".
        holder.setText(R.id.tv_detained_cab_name, bean.cabinetName == null ? "" : bean.cabinetName);
        holder.setText(R.id.tv_detained_cab_code, bean.cabinetCode == null ? "" : bean.cabinetCode);
        holder.setText(R.id.tv_detained_count, mContext.getString(R.string.base_detained_count_format, bean.count));
    }
}
