/*
 * Shows a list of plain strings and, when a listener has been set, reports the position of a
 * tapped row to it.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;

public class ExpNameTipsAdapter extends BaseAdapter<String> {

    private OnExpNameItemClickListener mOnExpNameItemClickListener;

    public ExpNameTipsAdapter(Context mContext) {
        super(mContext, R.layout.item_simple_layout2);

    }

    @Override
    protected void convert(int position, ViewHolder holder, String data) {
        holder.setText(R.id.tv_content, data.toString());
        // Rows bound before the listener is set get no click handler until they are bound again.
        if (null != mOnExpNameItemClickListener) {
            // The position is stored in the view's tag and read back on click, so the callback
            // always receives the index from this view's latest bind.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(v ->
                    mOnExpNameItemClickListener.OnExpNameItemClick((Integer) v.getTag())
            );
        }
    }

    public void setOnExpNameItemClickListener(OnExpNameItemClickListener mOnExpNameItemClickListener) {
        this.mOnExpNameItemClickListener = mOnExpNameItemClickListener;
    }

    public interface OnExpNameItemClickListener {
        void OnExpNameItemClick(int position);
    }

}
