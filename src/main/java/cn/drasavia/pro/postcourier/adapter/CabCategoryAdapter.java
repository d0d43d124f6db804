/*
 * Shows each idle-cell type as a tile and keeps one chosen tile, stored as an adapter position.
 * convert colours each tile by two checks: whether its position equals selectPosition, and whether
 * its count is above zero. A tap on a tile that has free cells stores its position, redraws the
 * list and reports the tile to the listener.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.utils.CollectUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 投递格口类型选择：每种空闲格口一格，显示类型和剩余数量，单选。
 * The chosen position survives setNewData/setNewInstance, so a refreshed list keeps the choice;
 * reset clears it.
 */
public class CabCategoryAdapter extends BaseQuickAdapter<CabinetInfoBean.IdleCellInfoBean, BaseViewHolder> {

    /**
     * -1 means nothing is chosen.
     */
    private int selectPosition;
    private OnCabCheckListener mListener;

    /**
     * selectPosition is kept exactly as passed and is not checked against the data, so a caller
     * passes -1 for no choice or a valid index to preselect a tile.
     */
    public CabCategoryAdapter(List<CabinetInfoBean.IdleCellInfoBean> data, int selectPosition) {
        super(R.layout.item_cab_category, data);
        this.selectPosition = selectPosition;
    }

    public void setCabCheckListener(OnCabCheckListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, CabinetInfoBean.IdleCellInfoBean bean) {
        // A non-empty desc from the data wins; a null or empty desc falls back to the type's
        // description from CollectUtils.
        holder.setText(R.id.tv_cab_category_name, TextUtils.isEmpty(bean.desc) ? CollectUtils.getInstance().getCellDesc(bean.type) : bean.desc);
        holder.setText(R.id.tv_cab_category_count, getContext().getString(R.string.base_cab_category_count_format, bean.count));

        // The bean's index in the data is compared with the stored position; while it is -1, no
        // tile matches.
        boolean checked = getItemPosition(bean) == selectPosition;
        int textColor;
        if (checked) {
            textColor = R.color.base_cell_checked_text;
        } else if (bean.count > 0) {
            textColor = R.color.base_cell_normal_text;
        } else {
            // A type with no free cell is greyed out and cannot be chosen.
            textColor = R.color.base_cell_empty_text;
        }
        holder.setBackgroundColor(R.id.ll_cab_category_root, ContextCompat.getColor(getContext(),
                checked ? R.color.base_cell_checked_bg : R.color.base_cell_normal_bg));
        holder.setTextColor(R.id.tv_cab_category_name, ContextCompat.getColor(getContext(), textColor));
        holder.setTextColor(R.id.tv_cab_category_count, ContextCompat.getColor(getContext(), textColor));

        holder.getView(R.id.ll_cab_category_root).setOnClickListener(v -> {
            if (bean.count <= 0) return;
            // The position is read at click time, as the rows may have moved since binding.
            int position = holder.getLayoutPosition();
            // Tapping the chosen tile again does nothing, so a choice cannot be undone by a tap;
            // only reset clears it.
            if (position == selectPosition) return;
            selectPosition = position;
            // The whole list is redrawn because both the old and the new tile change colour, e.g.
            // moving the choice from 0 to 2 repaints two rows.
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onCabCheck(position, bean);
            }
        });
    }

    /**
     * 清除选中
     */
    public void reset() {
        // Unlike a tap, reset does not call the listener.
        selectPosition = -1;
        notifyDataSetChanged();
    }

    public interface OnCabCheckListener {
        void onCabCheck(int position, CabinetInfoBean.IdleCellInfoBean checkCell);
    }
}
