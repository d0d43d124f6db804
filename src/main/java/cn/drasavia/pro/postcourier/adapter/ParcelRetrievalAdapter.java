/*
 * Binds parcel records to the same item_parcel_manage layout for the retrieval list, using rules
 * close to ParcelManageAdapter's but with a different button set. The constructor registers the
 * action views, including tv_return, as child-click targets for the hosting screen. convert fills
 * the text fields, masks the phone behind the eye checkbox, applies per-status visibility and
 * enablement to the buttons, and styles the notification badge from noticeStatus. All decisions
 * are read from the bound item; the adapter holds no state between binds.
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

public class ParcelRetrievalAdapter extends BaseQuickAdapter<ParcelManageBean.ListBean, BaseViewHolder> {
    /**
     * The boolean argument is not read by the code shown here; rows bind the same way whichever
     * value is passed.
     */
    public ParcelRetrievalAdapter(boolean isRetrieval) {
        super(R.layout.item_parcel_manage);
        // tv_return is registered here so taps on the handover-return button reach the child-click
        // listener.
        addChildClickViewIds(R.id.iv_call, R.id.tv_fetch_out, R.id.tv_send_sms, R.id.tv_exp_code, R.id.tv_copy,
                R.id.tv_pickup_code,R.id.tv_reDeliver, R.id.tv_cancel_deliver, R.id.tv_confirm_deliver, R.id.tv_ex_warehouse,R.id.tv_return);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ParcelManageBean.ListBean item) {
        holder.setText(R.id.tv_exp_name, TextUtils.isEmpty(item.expName) ? getContext().getString(R.string.default_words) : item.expName);
        holder.setText(R.id.tv_exp_code, TextUtils.isEmpty(item.expCode) ? getContext().getString(R.string.default_words)
                : "运单号：" + item.expCode);
        // The waiting time shows only when status is 1 or 2 and isDelay is 1; for example, status
        // 1 with isDelay 1 shows it and status 6 hides it.
        holder.setGone(R.id.tv_await_time, (item.status != 1 && item.status != 2) || item.isDelay != 1);
        holder.setText(R.id.tv_await_time, String.format(getContext().getString(R.string.await_time_format), item.delayTime + ""));
        holder.setText(R.id.tv_await_time_hint, String.format(getContext().getString(R.string.await_time_format), item.delayTime + ""));
        // When shown, the hint is INVISIBLE rather than VISIBLE, so it reserves space without
        // drawing; otherwise it is GONE.
        holder.getView(R.id.tv_await_time_hint)
                .setVisibility((item.status != 1 && item.status != 2) || item.isDelay != 1 ? View.GONE : View.INVISIBLE);

        holder.setText(R.id.tv_status, StringUtils.getInstance().getOrderStatusName(item.status));
        holder.setText(R.id.tv_status_hint, StringUtils.getInstance().getOrderStatusName(item.status));
        holder.setGone(R.id.linear_pickup_code, item.status == -1 || item.status == 10);
        holder.setText(R.id.tv_pickup_code, TextUtils.isEmpty(item.openCode)
                ? getContext().getString(R.string.default_words) : item.openCode);
        // A null userName would print as "null", but the next line hides the view whenever
        // userName is null or empty.
        holder.setText(R.id.tv_receiver_name, item.userName + "");
        holder.setGone(R.id.tv_receiver_name, TextUtils.isEmpty(item.userName));
        holder.setText(R.id.tv_receiver_phone, TextUtils.isEmpty(item.userPhone)
                ? getContext().getString(R.string.default_words) : StringUtils.getInstance().getSafePhone(item.userPhone + "", false));
        holder.setGone(R.id.cb_eyes, !StringUtils.getInstance().isPhone(item.userPhone));
        holder.setGone(R.id.iv_call, !StringUtils.getInstance().isPhone(item.userPhone));
        CheckBox cbEyes = holder.getView(R.id.cb_eyes);
        // Clearing the listener before setChecked(false) stops a recycled row from firing the
        // previous item's listener during the reset.
        cbEyes.setOnCheckedChangeListener(null);
        cbEyes.setChecked(false);
        // Checking the box shows getSafePhone(..., true) for this item, and unchecking returns to
        // the masked form.
        cbEyes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            holder.setText(R.id.tv_receiver_phone, TextUtils.isEmpty(item.userPhone) ? getContext().getString(R.string.default_words)
                    : StringUtils.getInstance().getSafePhone(item.userPhone + "", isChecked));
        });
        holder.setText(R.id.tv_sms_address, item.addr);
        holder.setText(R.id.tv_input_time, TextUtils.isEmpty(item.createTime) ? getContext().getString(R.string.default_words)
                : String.format(getContext().getString(R.string.input_time_format), item.createTime));
        TextView tvNotificationStatus = holder.getView(R.id.tv_notification_state);
        holder.setGone(R.id.tv_notification_state, item.status == -1 ||item.status == 10);
        // Send SMS is always hidden in this list, whatever the status.
        holder.setGone(R.id.tv_send_sms, true);
        //取出
        holder.setGone(R.id.tv_fetch_out, item.status == -1);
        // 交接退回
        holder.setGone(R.id.tv_return,item.status != 6);
        //重新锁件已签收显示
        holder.setGone(R.id.tv_reDeliver, item.status != 2 || item.isSelf != 1);
        // Re-deliver is clickable only when isCanReDelivery is 0. The next line switches the
        // background drawable with the same test, so the enabled and disabled looks stay in step
        // with the clickable state.
        holder.setEnabled(R.id.tv_reDeliver,item.isCanReDelivery == 0);
        // This row shows at status 2 with isSelf 1 (set two lines above); for example,
        // isCanReDelivery 1 leaves it visible but disabled, with shape_15_gray_circle2.
        holder.setBackgroundResource(R.id.tv_reDeliver,item.isCanReDelivery == 0 ? R.drawable.shape_15_gray_circle :R.drawable.shape_15_gray_circle2);
        //取消派发
        holder.setGone(R.id.tv_cancel_deliver, item.status != -1);
        //确认存件
        holder.getView(R.id.tv_confirm_deliver).setVisibility(item.status == -1 && item.storageId != 0 && item.isSelf == 1 ? View.VISIBLE : View.GONE);
        //出库
        holder.setVisible(R.id.tv_ex_warehouse, (item.status == 2 || item.status == 1) && 1 == item.courierPickup);

        // 通知状态 1发送成功 2发送失败 3通知发送中 5待通知
        switch (item.noticeStatus) {
            // Each case sets text, colour and tint together, so a recycled row never keeps the
            // previous item's badge styling.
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
            // Status 3 reads "通知发送中" in this list, and its colours match status 5.
            case 3:
                tvNotificationStatus.setText("通知发送中");
                tvNotificationStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_e9f0fd));
                tvNotificationStatus.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.yellow_FF));
                break;
            case 5:
                tvNotificationStatus.setText("待通知");
                tvNotificationStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_e9f0fd));
                tvNotificationStatus.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.yellow_FF));
                break;

            // Unknown values, including 0, show the placeholder in black on white.
            default:
                tvNotificationStatus.setText(getContext().getString(R.string.default_words));
                tvNotificationStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black));
                tvNotificationStatus.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.white));
                break;

        }
    }
}
