/*
 * Binds each parcel record to an item_parcel_manage row and decides which fields and action
 * buttons appear from the record's status and flags. The constructor registers the action views as
 * child-click targets, so the hosting screen's child-click listener receives their taps. convert
 * then fills the text fields, sets visibility, resets and rewires the phone-reveal checkbox, and
 * finally styles the notification badge from noticeStatus. The adapter keeps no state of its own;
 * every decision is read from the bound item each time a row is bound.
 */
package cn.drasavia.pro.postcourier.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;
import cn.drasavia.pro.postcourier.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ParcelManageAdapter extends BaseQuickAdapter<ParcelManageBean.ListBean, BaseViewHolder> {


    public ParcelManageAdapter() {
        super(R.layout.item_parcel_manage);
        // Only the ids listed here raise child-click events, so an action view added to the layout
        // needs its id here or taps on it never reach the listener.
        addChildClickViewIds(R.id.iv_call, R.id.tv_fetch_out,R.id.tv_send_sms, R.id.tv_exp_code, R.id.tv_copy,
                R.id.tv_pickup_code, R.id.tv_cancel_deliver, R.id.tv_confirm_deliver, R.id.tv_ex_warehouse,R.id.tv_reDeliver);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ParcelManageBean.ListBean item) {
        holder.setText(R.id.tv_exp_name, TextUtils.isEmpty(item.expName) ? getContext().getString(R.string.default_words) : item.expName);
        holder.setText(R.id.tv_exp_code, TextUtils.isEmpty(item.expCode) ? getContext().getString(R.string.default_words)
                : "运单号：" + item.expCode);
        // The waiting time shows only when status is 1 or 2 and isDelay is 1: status 2 with
        // isDelay 1 shows it, while status 5, or isDelay 0, hides it.
        holder.setGone(R.id.tv_await_time, (item.status != 1 && item.status != 2) || item.isDelay != 1);
        holder.setText(R.id.tv_await_time, String.format(getContext().getString(R.string.await_time_format), item.delayTime + ""));
        holder.setText(R.id.tv_await_time_hint, String.format(getContext().getString(R.string.await_time_format), item.delayTime + ""));
        // The hint uses the same condition, but when the label is shown the hint becomes INVISIBLE
        // instead of VISIBLE, so it keeps its layout space without drawing.
        holder.getView(R.id.tv_await_time_hint)
                .setVisibility((item.status != 1 && item.status != 2) || item.isDelay != 1 ? View.GONE : View.INVISIBLE);

        holder.setText(R.id.tv_status, StringUtils.getInstance().getOrderStatusName(item.status));
        holder.setText(R.id.tv_status_hint, StringUtils.getInstance().getOrderStatusName(item.status));
        // The pickup-code row is hidden for status -1 and status 10.
        holder.setGone(R.id.linear_pickup_code, item.status == -1 || item.status == 10);
        holder.setText(R.id.tv_pickup_code, TextUtils.isEmpty(item.openCode)
                ? getContext().getString(R.string.default_words) : item.openCode);
        // A null userName would render as the text "null", but TextUtils.isEmpty treats null as
        // empty, so the next line hides the view in that case.
        holder.setText(R.id.tv_receiver_name, item.userName + "");
        holder.setGone(R.id.tv_receiver_name, TextUtils.isEmpty(item.userName));
        // The phone starts masked (second argument false). The eye checkbox toggles it, and the
        // checkbox and call button show only when userPhone passes isPhone.
        holder.setText(R.id.tv_receiver_phone, TextUtils.isEmpty(item.userPhone)
                ? getContext().getString(R.string.default_words) : StringUtils.getInstance().getSafePhone(item.userPhone + "", false));
        holder.setGone(R.id.cb_eyes, !StringUtils.getInstance().isPhone(item.userPhone));
        holder.setGone(R.id.iv_call, !StringUtils.getInstance().isPhone(item.userPhone));
        CheckBox cbEyes = holder.getView(R.id.cb_eyes);
        // The old listener is removed before setChecked(false). Otherwise resetting a recycled
        // row's checkbox would fire the previous item's listener and write that item's phone into
        // this row.
        cbEyes.setOnCheckedChangeListener(null);
        cbEyes.setChecked(false);
        // The lambda captures this item and holder: checked shows getSafePhone(..., true) and
        // unchecked shows the masked form again.
        cbEyes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            holder.setText(R.id.tv_receiver_phone, TextUtils.isEmpty(item.userPhone) ? getContext().getString(R.string.default_words)
                    : StringUtils.getInstance().getSafePhone(item.userPhone + "", isChecked));
        });
        // addr is set as is, with no placeholder fallback like the neighbouring fields.
        holder.setText(R.id.tv_sms_address, item.addr);
        holder.setText(R.id.tv_input_time, TextUtils.isEmpty(item.createTime) ? getContext().getString(R.string.default_words)
                : String.format(getContext().getString(R.string.input_time_format), item.createTime));
        TextView tvNotificationStatus = holder.getView(R.id.tv_notification_state);
        // The notification badge is hidden for the same statuses, -1 and 10, as the pickup-code
        // row.
        holder.setGone(R.id.tv_notification_state, item.status == -1 || item.status == 10);
        // Send SMS shows only at status 2. Below it, ex-warehouse needs status 1 or 2 with
        // courierPickup 1. Fetch-out needs isBackScan other than 1 and status 1, 2, 5 or 6.
        // Re-deliver needs status 2 with isSelf 1. Cancel shows only at status -1, and confirm
        // needs status -1 with a non-zero storageId.
        holder.setGone(R.id.tv_send_sms, item.status != 2);
        //出库
        holder.getView(R.id.tv_ex_warehouse).setVisibility((item.status == 2 || item.status == 1) && 1 == item.courierPickup ? View.VISIBLE : View.GONE);
        //取出
        holder.getView(R.id.tv_fetch_out).setVisibility(item.isBackScan != 1 && (item.status == 1 || item.status == 2
                || item.status == 5 || item.status == 6) ? View.VISIBLE : View.GONE);
        //重新锁件已签收显示
        holder.setGone(R.id.tv_reDeliver, item.status != 2 || item.isSelf != 1);
        //取消派发
        holder.setGone(R.id.tv_cancel_deliver, item.status != -1);
        //确认存件
        holder.getView(R.id.tv_confirm_deliver).setVisibility(item.status == -1 && item.storageId != 0 ? View.VISIBLE : View.GONE);

        // 通知状态 1发送成功 2发送失败 3已通知 5待通知
        switch (item.noticeStatus) {
            // Each case sets text, text colour and background tint together; leaving one out would
            // let a recycled row keep the previous item's styling.
            case 1:
                tvNotificationStatus.setText("发送成功");
                tvNotificationStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_29A11B));
                tvNotificationStatus.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.color_D5FFD2));
                break;
            case 2:
                tvNotificationStatus.setText("发送失败");
                tvNotificationStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                tvNotificationStatus.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.color_FCEEE6));
                break;
            case 3:
                tvNotificationStatus.setText("已通知");
                tvNotificationStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_e9f0fd));
                tvNotificationStatus.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.yellow_FF));
                break;
            // Statuses 3 and 5 share colours and differ only in their text.
            case 5:
                tvNotificationStatus.setText("待通知");
                tvNotificationStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_e9f0fd));
                tvNotificationStatus.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.yellow_FF));
                break;
            // Any other value, including 0, falls back to the placeholder text in black on a white
            // tint.
            default:
                tvNotificationStatus.setText(getContext().getString(R.string.default_words));
                tvNotificationStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black));
                tvNotificationStatus.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.white));
                break;
        }
    }
}
