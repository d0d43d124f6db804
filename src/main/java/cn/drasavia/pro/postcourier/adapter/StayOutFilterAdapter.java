/*
 * Renders a list of toggleable filter chips: tapping a row flips its bean's selected flag, redraws
 * the whole list and then tells the optional listener. getFilterData turns the current selection
 * into one int per item for the caller.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.ScreenPopBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StayOutFilterAdapter extends BaseQuickAdapter<ScreenPopBean, BaseViewHolder> {

    private OnStayOutFilterItemClickListener listener;
    public StayOutFilterAdapter() {
        super(R.layout.item_stay_out_filter);
    }

    public void setOnItemListener(OnStayOutFilterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ScreenPopBean bean) {
        TextView tvContent = holder.getView(R.id.tv_content);
        holder.setText(R.id.tv_content, bean.getName());
        tvContent.setSelected(bean.isSelect());
        // The click changes the bean itself, so selection state lives in the data list and
        // survives view recycling; notifyDataSetChanged rebinds every row to show it.
        holder.getView(R.id.ll_item_root).setOnClickListener(view -> {
            bean.setSelect(!bean.isSelect());
            notifyDataSetChanged();
            if (listener != null) {
                listener.onFilterClick(holder.getLayoutPosition(), bean);
            }
        });
    }

    public List<Integer> getFilterData() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            ScreenPopBean data = getData().get(i);
            // The output keeps one slot per item in list order, with the item's type if selected
            // and 0 if not. For example, types 1, 2 and 3 with only the second selected give [0,
            // 2, 0].
            list.add(data.isSelect() ? data.getType() : 0);
        }
        return list;
    }

    public interface OnStayOutFilterItemClickListener {
        void onFilterClick(int position, ScreenPopBean bean);
    }
}
