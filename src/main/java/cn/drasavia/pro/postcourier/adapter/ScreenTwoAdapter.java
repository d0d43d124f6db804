/*
 * Single-choice filter list: selecting a position clears the old item, marks the new one, and
 * notifies only those two rows with a payload. The payload route skips convert and only refreshes
 * the TextView's selected state, leaving the text as last bound.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.ScreenPopBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ScreenTwoAdapter extends BaseQuickAdapter<ScreenPopBean, BaseViewHolder> {

    /**
     * Starts at 0, so item 0 is treated as the previous selection on the first call, and the list
     * needs at least one item.
     */
    private int mPosition = 0;


    public ScreenTwoAdapter() {
        super(R.layout.item_screentype);

    }


    public void screenTwoSelect(int position) {
        // Re-selecting the current index clears then resets the same flag, leaving it selected.
        getItem(mPosition).setSelect(false);
        getItem(position).setSelect(true);
        // The item payload keeps the payload list non-empty, steering the bind into
        // changeItemViews instead of convert.
        notifyItemChanged(mPosition, getItem(mPosition));
        notifyItemChanged(position, getItem(position));
        mPosition = position;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // A null or empty payload list means a full bind; otherwise only the selected state is
        // touched.
        if (null == payloads || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // 局部刷新只更新选中状态
            changeItemViews(holder, getItem(position));
        }
    }


    private void changeItemViews(BaseViewHolder holder, ScreenPopBean item) {
        TextView tvName = holder.getView(R.id.tv_content);
        tvName.setSelected(item.isSelect());
    }


    @Override
    protected void convert(BaseViewHolder holder, ScreenPopBean item) {

        TextView tvName = holder.getView(R.id.tv_content);
        holder.setText(R.id.tv_content, item.getName());
        tvName.setSelected(item.isSelect());

    }
}
