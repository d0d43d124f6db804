/*
 * A single-select list of date filters. Taps are passed to the listener by position, and the host
 * calls ExpressCompanySelect to move the one selected flag and refresh just the two rows affected.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.ScreenBean;

public class ExpressDateAdapter extends BaseAdapter<ScreenBean> {

    private OnSelectDateListener onSelectDateListener;
    /**
     * Index of the selected row; it starts at 0, so item 0 counts as the previous selection on the
     * first call.
     */
    private int mPosition = 0;

    public ExpressDateAdapter(Context mContext, OnSelectDateListener onSelectDateListener) {
        super(mContext, R.layout.pop_item_screen);
        this.onSelectDateListener = onSelectDateListener;
    }

    public void ExpressCompanySelect(int position) {
        ScreenBean lastBean = get(mPosition);
        ScreenBean clickBean = get(position);
        // Clearing before setting keeps a repeated tap selected. Example: with mPosition 2, a tap
        // on 2 clears the flag and then sets it to true again.
        lastBean.isSelect = false;
        clickBean.isSelect = true;
        // Passing the bean as a payload refreshes only the old and the new rows rather than the
        // whole list.
        notifyItemChanged(mPosition, lastBean);
        notifyItemChanged(position, clickBean);
        mPosition = position;
    }


    @Override
    protected void convert(int position, ViewHolder holder, ScreenBean data) {
        TextView mTv = (TextView) holder.getView(R.id.tv_content);
        holder.setText(R.id.tv_content, data.name);
        mTv.setSelected(data.isSelect);
        if (null != onSelectDateListener) mTv.setOnClickListener(v -> {
            onSelectDateListener.onSelectDate(position);
        });
    }

    public interface OnSelectDateListener {
        void onSelectDate(int position);
    }

}
