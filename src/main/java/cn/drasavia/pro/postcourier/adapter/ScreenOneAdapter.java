/*
 * Multi-choice filter list that toggles each item's select flag and rebinds every row. mPosition
 * records the last clicked index and drives a special case for index 0.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.ScreenPopBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ScreenOneAdapter extends BaseQuickAdapter<ScreenPopBean, BaseViewHolder> {

    /**
     * Holds the last clicked index, not a set of selections; item flags carry the real state.
     */
    private int mPosition = 0;


    public ScreenOneAdapter() {
        super(R.layout.item_screentype);
    }

    /**
     * 切换点击项的选中状态；上次选中第 0 项时点击其他项会先取消第 0 项
     */
    public void screenOneSelect(int position) {
        // For example, with mPosition 0 a click on 3 clears item 0 and toggles item 3. A later
        // click on 0 only toggles item 0, and the other items stay selected.
        if (mPosition == 0 && position != 0) {
            getItem(mPosition).setSelect(false);
            getItem(position).setSelect(!getItem(position).isSelect());
        } else {

            getItem(position).setSelect(!getItem(position).isSelect());
        }
        mPosition = position;
        // A full refresh redraws every row, because item 0 may have changed as well as the clicked
        // one.
        notifyDataSetChanged();
    }

    /**
     * Only moves the index used by the index-0 rule; no item's select flag is changed and nothing
     * is redrawn.
     */
    public void setSelectPosition(int position) {
        mPosition = position;
    }

    public int getSelectPosition() {
        return mPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, ScreenPopBean item) {

        TextView tvName = holder.getView(R.id.tv_content);
        holder.setText(R.id.tv_content, item.getName());
        tvName.setSelected(item.isSelect());

    }
}
