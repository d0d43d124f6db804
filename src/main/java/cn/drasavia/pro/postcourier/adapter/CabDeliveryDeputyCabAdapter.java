/*
 * Shows secondary cabinets as a single-choice list, with each row giving the cabinet name, its
 * idle cell sizes and a radio button for the selected position. Tapping a row records its layout
 * position, rebinds every row, and then tells the listener. During each bind the record's select
 * flag is rewritten to match that position. getResultIds reads those flags back and joins the
 * codes of the selected records.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.utils.DeviceInfoUtil;
import cn.drasavia.pro.postcourier.view.SmoothRadioButton;

public class CabDeliveryDeputyCabAdapter extends BaseAdapter<CabinetInfoBean.SlaveInfoBean> {
    private Context mContext;
    private OnSmoothRadioItemClickListener onItemClickListener;
    /**
     * A value of -1 means nothing is chosen yet, so every row binds unchecked until the first tap.
     */
    private int selPosition = -1;

    public CabDeliveryDeputyCabAdapter(Context mContext, OnSmoothRadioItemClickListener onItemClickListener) {
        super(mContext, R.layout.item_deputy_cab_delivery);
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(int position, ViewHolder holder, CabinetInfoBean.SlaveInfoBean t) {
        StringBuilder cellSize = new StringBuilder();
        holder.setText(R.id.tv_cab_name, t.name);

        // The idle sizes are joined with spaces, and a single line break is added before the first
        // entry containing "宽"; for example, ["a","b宽","c宽"] becomes "a \nb宽 c宽".
        for (int i = 0; i < t.idleList.length; i++) {
            if (t.idleList[i].contains("宽") && !cellSize.toString().contains("\n")) {
                cellSize.append("\n");
            }
            cellSize.append(t.idleList[i]);
            if (i != t.idleList.length - 1) {
                cellSize.append(" ");
            }
        }

        holder.setText(R.id.tv_cab_desc, TextUtils.isEmpty(cellSize.toString()) ? "" :
                String.format(mContext.getString(R.string.cab_idle_list_fotmat), cellSize.toString()));
        SmoothRadioButton my_unfold = (SmoothRadioButton) holder.getView(R.id.srb_cell_name);
        // The radio button does not react to taps itself, so the row's click listener below is the
        // only thing that changes the selection.
        my_unfold.setClickable(false);
        my_unfold.setTag(position);
        my_unfold.setButtonHeight(DeviceInfoUtil.getInstance().dp2px(mContext, 25));
        // select is reset to 0 on every row that is not the chosen position, which keeps at most
        // one bound record flagged.
        if (selPosition == holder.getLayoutPosition()) {
            my_unfold.setChecked(true);
            t.select = 1;
        } else {
            my_unfold.setChecked(false);
            t.select = 0;
        }
        holder.itemView.setOnClickListener(v -> {
            selPosition = holder.getLayoutPosition();
            t.select = 1;
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onSmoothRadioItemClick(position);
            }
        });
    }

    public interface OnSmoothRadioItemClickListener {
        void onSmoothRadioItemClick(int position);
    }

    /**
     * Returns "" for null or empty data; matching codes are appended with no separator between
     * them.
     */
    public String getResultIds() {
        if (this.data == null || this.data.size() == 0) {
            return "";
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < this.data.size(); i++) {
            if(this.data.get(i).select == 1) {
                ids.append(this.data.get(i).code);
            }
        }
        return ids.toString();
    }
}
