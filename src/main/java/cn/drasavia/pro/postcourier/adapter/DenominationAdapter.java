/*
 * Lists amounts, each with a yuan suffix, in a selectable item whose highlight comes only from the
 * bean's isSelect flag.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.DenominationBean;

public class DenominationAdapter extends BaseAdapter<DenominationBean> {

    /**
     * Starts at -1 and is only stored for the host; convert never reads it, so highlighting
     * depends on isSelect alone.
     */
    private int mPosition = -1;

    public DenominationAdapter(Context mContext) {
        super(mContext, R.layout.item_select);
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    protected void convert(int position, ViewHolder holder, DenominationBean data) {

        // For example, a denomination of 50 is shown as "50元".
        holder.setText(R.id.tv_content, data.denomination + "元");
        holder.getView(R.id.tv_content).setSelected(data.isSelect);

    }
}
