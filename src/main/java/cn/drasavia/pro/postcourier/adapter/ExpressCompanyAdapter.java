/*
 * A multi-select list of express companies in which item 0 is the "all" entry. Taps are passed to
 * the listener by position. The host then calls ExpressCompanySelect, which changes the isSelect
 * flags and redraws the whole list.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.ScreenBean;

public class ExpressCompanyAdapter extends BaseAdapter<ScreenBean> {

    private OnSelectExpressListener onSelectExpressListener;

    /**
     * Holds the last position passed to ExpressCompanySelect or setSelectPosed; it starts at 0,
     * the "all" entry.
     */
    private int mPosition = 0;

    public ExpressCompanyAdapter(Context mContext, OnSelectExpressListener onSelectExpressListener) {
        super(mContext, R.layout.pop_item_screen);
        this.onSelectExpressListener = onSelectExpressListener;
    }

    /**
     * Needs a non-empty list and a valid position, because get(0) and get(position) are both read.
     */
    public void ExpressCompanySelect(int position) {
        ScreenBean allBean = get(0);
        ScreenBean clickBean = get(position);
        // Moving from "all" to another item clears the "all" flag; every other case only toggles
        // the tapped item. Example: mPosition 0 and a tap on 3 turns item 0 off and toggles item
        // 3. A later tap on 0 only toggles item 0 and leaves the others as they are.
        if (0 == mPosition && 0 != position) {
            allBean.isSelect = false;
            clickBean.isSelect = !clickBean.isSelect;
        } else {
            clickBean.isSelect = !clickBean.isSelect;
        }
        mPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectPosed(int position) {
        mPosition = position;
    }

    public int getSelectPosed() {
        return mPosition;
    }

    @Override
    protected void convert(int position, ViewHolder holder, ScreenBean data) {
        TextView mTv = (TextView) holder.getView(R.id.tv_content);
        holder.setText(R.id.tv_content, data.name);
        mTv.setSelected(data.isSelect);
        if (null != onSelectExpressListener) mTv.setOnClickListener(v -> {
            onSelectExpressListener.onSelectExpress(position);
        });
    }

    public interface OnSelectExpressListener {
        void onSelectExpress(int position);
    }

}
