/*
 * Single-choice filter list: a click clears the previous item, selects the new one, and refreshes
 * just those two rows. Passing an item as payload sends the refresh through the partial-bind path,
 * which updates only the selected state and skips rebinding the text.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.ScreenPopBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ScreenThreeAdapter extends BaseQuickAdapter<ScreenPopBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first call clears item 0; the list must therefore be non-empty before
     * screenThreeSelect runs.
     */
    private int mPosition = 0;


    public ScreenThreeAdapter() {
        super(R.layout.item_screentype);

    }


    public void screenThreeSelect(int position) {
        // Clicking the already selected index clears it and then sets it again, so it stays
        // selected.
        getItem(mPosition).setSelect(false);
        getItem(position).setSelect(true);
        // The item passed as payload makes payloads non-empty, so onBindViewHolder takes the
        // partial branch for these rows.
        notifyItemChanged(mPosition, getItem(mPosition));
        notifyItemChanged(position, getItem(position));
        mPosition = position;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind through convert; any payload means a
        // selection-only update.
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
