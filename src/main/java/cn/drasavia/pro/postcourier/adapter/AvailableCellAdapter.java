package cn.drasavia.pro.postcourier.adapter;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.CabReservationBean;
import cn.drasavia.pro.postcourier.utils.CollectUtils;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.view.SimpleTextWatch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 可预约格口列表：每种格口类型一行，可用加减按钮或输入框选择预约数量。
 * The chosen quantity is kept in each cell's revaNum, from 0 up to its idleCount.
 */
public class AvailableCellAdapter extends BaseQuickAdapter<CabReservationBean.CabDetailInfo.CellBean, BaseViewHolder> {

    private CellRevaNumChangeListener mListener;

    public AvailableCellAdapter(List<CabReservationBean.CabDetailInfo.CellBean> data) {
        super(R.layout.item_available_cell, data);
    }

    public void setCellRevaNumChangeListener(CellRevaNumChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, CabReservationBean.CabDetailInfo.CellBean cell) {
        holder.setText(R.id.tv_avail_cell_name, CollectUtils.getInstance().getCellDesc(cell.type));
        // -1 means the server gave no idle count, which is shown as "无" like the idle list does.
        holder.setText(R.id.tv_avail_cell_idle, getContext().getString(R.string.base_avail_cell_idle_format,
                cell.idleCount == -1 ? "无" : String.valueOf(cell.idleCount)));
        // price is in fen; for example 150 shows as 1.50.
        holder.setText(R.id.tv_avail_cell_price, getContext().getString(R.string.base_avail_cell_price_format,
                MathUtil.getInstance().fenToyuan(cell.price + "").toString()));

        EditText etNum = holder.getView(R.id.et_avail_cell_num);
        // A recycled row still carries the watcher of the cell it showed before, which must not
        // see the text set below.
        Object oldWatcher = etNum.getTag();
        if (oldWatcher instanceof TextWatcher) {
            etNum.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        etNum.setText(String.valueOf(cell.revaNum));
        updateButtons(holder, cell);

        TextWatcher watcher = new SimpleTextWatch(s -> {
            // Typed numbers are clamped to 0..idle count. The total is repriced only when the
            // keyboard closes, so no listener call here.
            int num = 0;
            if (!TextUtils.isEmpty(s)) {
                try {
                    num = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    num = getMaxNum(cell);
                }
            }
            int clamped = Math.max(0, Math.min(num, getMaxNum(cell)));
            cell.revaNum = clamped;
            if (clamped != num) {
                s.replace(0, s.length(), String.valueOf(clamped));
            }
            updateButtons(holder, cell);
        });
        etNum.addTextChangedListener(watcher);
        etNum.setTag(watcher);

        holder.getView(R.id.tv_avail_cell_minus).setOnClickListener(v -> {
            if (cell.revaNum <= 0) return;
            cell.revaNum--;
            notifyItemChanged(holder.getLayoutPosition());
            if (mListener != null) mListener.revaChange();
        });
        holder.getView(R.id.tv_avail_cell_plus).setOnClickListener(v -> {
            if (cell.revaNum >= getMaxNum(cell)) return;
            cell.revaNum++;
            notifyItemChanged(holder.getLayoutPosition());
            if (mListener != null) mListener.revaChange();
        });
    }

    /**
     * At most the idle cells of that type can be reserved; an unknown count (-1) allows none.
     */
    private int getMaxNum(CabReservationBean.CabDetailInfo.CellBean cell) {
        return Math.max(cell.idleCount, 0);
    }

    private void updateButtons(BaseViewHolder holder, CabReservationBean.CabDetailInfo.CellBean cell) {
        holder.getView(R.id.tv_avail_cell_minus).setEnabled(cell.revaNum > 0);
        holder.getView(R.id.tv_avail_cell_plus).setEnabled(cell.revaNum < getMaxNum(cell));
    }

    /**
     * 清空列表
     */
    public void clear() {
        getData().clear();
        notifyDataSetChanged();
    }

    /**
     * 预约总价（分）：每行的预约数量乘单价之和
     */
    public int getReservationTotalPrice() {
        int total = 0;
        for (CabReservationBean.CabDetailInfo.CellBean cell : getData()) {
            total += cell.revaNum * cell.price;
        }
        return total;
    }

    /**
     * 是否选择了预约格口
     */
    public boolean isHasRevaCell() {
        for (CabReservationBean.CabDetailInfo.CellBean cell : getData()) {
            if (cell.revaNum > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 已选择的预约格口，sent as the JSON "cellListParam". Each entry is a copy of a row with
     * revaNum above 0, whose count is the reserved number, e.g.
     * {"type":10,"idleCount":12,"revaNum":2,"price":199,"count":2}.
     */
    public List<CabReservationBean.CabDetailInfo.CellBean> getRevaCells() {
        List<CabReservationBean.CabDetailInfo.CellBean> list = new ArrayList<>();
        for (CabReservationBean.CabDetailInfo.CellBean cell : getData()) {
            if (cell.revaNum > 0) {
                CabReservationBean.CabDetailInfo.CellBean revaCell = new CabReservationBean.CabDetailInfo.CellBean();
                revaCell.type = cell.type;
                revaCell.idleCount = cell.idleCount;
                revaCell.revaNum = cell.revaNum;
                revaCell.price = cell.price;
                revaCell.count = cell.revaNum;
                list.add(revaCell);
            }
        }
        return list;
    }

    /**
     * 预约数量变化（加减按钮）
     */
    public interface CellRevaNumChangeListener {
        void revaChange();
    }
}
