/*
 * Turns each cabinet record from a reservation listing into a card. The card shows the cabinet's
 * name and code, its address, its distance, a star for the collected state and a five-column grid
 * of per-size cell counts. The pageType given to the constructor picks the bottom area. For value
 * 2, the card shows a live countdown to the end of the booked period plus a status label. For any
 * other value, it shows a reservation button that is enabled only when reservation is open and the
 * cabinet has cells. Countdown clocks are kept in a SparseArray keyed by the hash code of the time
 * TextView, so rebinding a recycled card cancels that view's earlier clock, and cancelAllTimers
 * stops every clock still held.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.CabReservationBean;
import cn.drasavia.pro.postcourier.utils.CollectUtils;
import cn.drasavia.pro.postcourier.utils.DateUtils;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.utils.timer.CountDownClock;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class CabCellInfoAdapter extends BaseQuickAdapter<CabReservationBean.CabDetailInfo, BaseViewHolder> {
    /**
     * Of these three constants only MY_RESERVATION is ever compared, so any pageType other than 2,
     * not just 0 or 1, takes the reservation-button path.
     */
    private final int NEAR_CAB = 0;
    private final int MY_MARK = 1;
    private final int MY_RESERVATION = 2;
    private int pageType;
    /**
     * Created only for the MY_RESERVATION page; the timer code in convert and setReservationTime
     * runs only on that page, and cancelAllTimers returns early while this is null.
     */
    private SparseArray<CountDownClock> countDownMap;
    /**
     * Shared by convert and setReservationTime: first the clock found for the view being rebound,
     * then the newly created one.
     */
    private CountDownClock count;

    public CabCellInfoAdapter(int pageType) {
        super(R.layout.item_cab_reservation);
        this.pageType = pageType;
        if (pageType == MY_RESERVATION) {
            countDownMap = new SparseArray<>();
        }
        // Taps on the mark area and the reservation button go to BaseQuickAdapter's child click
        // listener rather than the item click listener.
        addChildClickViewIds(R.id.ll_mark, R.id.tv_reservation);
    }

    @Override
    protected void convert(BaseViewHolder holder, CabReservationBean.CabDetailInfo bean) {
        holder.setText(R.id.tv_cab_desc, String.format("%s(%s)", bean.name, bean.code));
        holder.setText(R.id.tv_cab_sms_addr, bean.addr);
        // Distance is in metres; only values strictly above 1000 are divided down to kilometres,
        // e.g. 2500 becomes 2.5km, while exactly 1000 stays "1000m" after format2.
        if (bean.distance > 1000) {
            holder.setText(R.id.tv_distance, String.format("%skm", getDivResult(bean.distance)));
        } else {
            holder.setText(R.id.tv_distance, String.format("%sm", MathUtil.getInstance().format2(bean.distance)));
        }
        ((ImageView) holder.getView(R.id.iv_mark)).setImageDrawable(ContextCompat.getDrawable(getContext(),
                bean.isCollect == 1 ? R.drawable.icon_star_orange : R.drawable.icon_star_gray));
        RecyclerView rvCell = holder.getView(R.id.ryCell);
        // forward touches on the inner grid to the item content
        rvCell.setOnTouchListener((v, event) -> {
            return holder.getView(R.id.item_content).onTouchEvent(event);
        });
        // A fresh layout manager and a fresh cell adapter are built on every bind, showing five
        // cell sizes per row.
        rvCell.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rvCell.setAdapter(getQuantityAdapter(bean.cellList));

        if (pageType == MY_RESERVATION) {
            TextView tvReservationTime = holder.getView(R.id.tv_reservation_time);
            TextView tvStatus = holder.getView(R.id.tv_reservation_status);
            TextView tvMark = holder.getView(R.id.tv_marK);
            holder.setGone(R.id.tv_marK, true);
            holder.setGone(R.id.tv_reservation_status, false);
            // The lookup uses the same key that setReservationTime stores under, so a clock still
            // ticking from an earlier bind of this view is stopped and cannot keep writing another
            // record's time into it.
            count = countDownMap.get(tvReservationTime.hashCode());
            if (count != null) {
                count.cancel();
            }
            setReservationTime(tvReservationTime, tvStatus, tvMark, bean);
        } else {
            boolean openReservation = bean.isOpenReservation == 1;
            // A null or empty cell list counts as no cells, which disables the button and turns it
            // grey even when reservation is open.
            boolean haveCell = bean.cellList != null && bean.cellList.size() > 0;
            holder.setGone(R.id.tv_reservation, false);
            TextView tvReservation = holder.getView(R.id.tv_reservation);
            tvReservation.setText(openReservation ? "去预约" : "未开通预约");
            holder.setEnabled(R.id.tv_reservation, openReservation && haveCell);
            tvReservation.setBackground(ContextCompat.getDrawable(getContext(),
                    (openReservation && haveCell) ? R.drawable.shape_21_orange : R.drawable.shape_21_gray));
        }
    }

    private CellIdleQuantityAdapter getQuantityAdapter(List<CabReservationBean.CabDetailInfo.CellBean> list) {
        // The cells are passed through CollectUtils.reservationCellSort before they are shown in
        // the grid.
        return new CellIdleQuantityAdapter(CollectUtils.reservationCellSort(list));
    }

    private BigDecimal getDivResult(double a) {
        // The double goes through its String form into BigDecimal, and MathUtil.divide then
        // decides the scale and rounding of the kilometre value.
        BigDecimal bigDecimal = MathUtil.getInstance().toBigDecimal(String.valueOf(a));
        BigDecimal bigBy = MathUtil.getInstance().toBigDecimal("1000");
        return MathUtil.getInstance().divide(bigDecimal, bigBy);
    }

    private void setReservationTime(TextView textView, TextView tvStatus, TextView tvMark, CabReservationBean.CabDetailInfo bean) {
        long reservationTimeMillis = DateUtils.getTimeByDate(bean.reservationTime, DateUtils.YMDHMS);
        // The end time is the start time plus duration hours; for example, a duration of 2 adds 2
        // × 3,600,000 = 7,200,000 ms. diffTime is then used as the countdown length, so a positive
        // value means the end is still ahead.
        long endReservationTimeMillis = reservationTimeMillis + bean.duration * 60 * 60 * 1000;
        long diffTime = DateUtils.dateSubtraction(DateUtils.getCurrentTime(), DateUtils.dataToYMDHMSString(endReservationTimeMillis));

        // Only status 1 with time still left gets a running clock; every other case shows the
        // ended state at once.
        if (diffTime > 0 && bean.status == 1) {
            tvStatus.setText("预约中");
            tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_EF8202));
            count = new CountDownClock((Activity) getContext(), diffTime, 1000) {
                @Override
                protected void onProgress(long millisUntilFinished, long countDownInterval) {
                    String hour, minute, second;
                    DecimalFormat df = new DecimalFormat("00");
                    // Each unit is padded to two digits; for example, 3,725,000 ms is 3725 s,
                    // which gives 01:02:05. Hours are not wrapped at 24, so a long booking can
                    // show three digits.
                    hour = df.format(millisUntilFinished / 1000 / 3600);
                    minute = df.format((millisUntilFinished / 1000) % 3600 / 60);
                    second = df.format(millisUntilFinished / 1000 % 60);
                    textView.setText(String.format("保留时间:%s:%s:%s", hour, minute, second));//设置倒计时时间
                }

                @Override
                protected void onComplete() {//设置倒计时结束之后的事件
                    setStatus(textView, tvStatus, tvMark);
                }
            };
            count.startTime();
            count.restartTimeCount();
            // The clock is stored under the text view's hash code, so the next convert on this
            // recycled view finds and cancels it.
            countDownMap.put(textView.hashCode(), count);
        } else {
            setStatus(textView, tvStatus, tvMark);
        }
    }

    private void setStatus(TextView textView, TextView tvStatus, TextView tvMark) {
        // The countdown text is cleared, the status turns grey, and the mark text view becomes
        // visible with the collect label. convert had hidden that view on every bind.
        textView.setText("");
        tvStatus.setText("已结束");
        tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_767676));
        tvMark.setVisibility(View.VISIBLE);
        tvMark.setText("收藏");
    }

    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        // Each stored clock is cancelled but the map is not emptied, so the entries stay in place.
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownClock clock = countDownMap.get(countDownMap.keyAt(i));
            if (clock != null) {
                clock.cancel();
            }
        }
    }
}
