/*
 * Confirms a delivery into a cell by showing the waybill number, the phone and the cell
 * description, with a countdown on the confirm button. show starts the countdown and dismiss
 * cancels it. When the countdown completes, the dialog dismisses itself and then clicks confirm,
 * so the confirm button's current listener runs as if tapped. The dialog cannot be closed by the
 * back key or an outside touch. Setters return this so calls can be chained before show.
 */
package cn.drasavia.pro.postcourier.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.entity.CellInfoBean;
import cn.drasavia.pro.postcourier.utils.LogUtil;
import cn.drasavia.pro.postcourier.utils.timer.CountDownClock;

public class CommonDeliveryDialog extends Dialog {

    @BindView(R.id.dialog_title)
    TextView dialog_title;
    @BindView(R.id.tv_upload_fail)
    TextView tv_upload_fail;
    @BindView(R.id.dialog_cancel)
    CommonButton dialog_cancel;
    @BindView(R.id.dialog_ok)
    CommonButton dialog_ok;
    @BindView(R.id.view_middle)
    View viewMiddle;
    @BindView(R.id.dialog_waybill_info)
    TextView waybill_info;
    @BindView(R.id.dialog_phone_info)
    TextView tv_phone_info;
    @BindView(R.id.dialog_cell_desc)
    TextView cell_desc;


    /**
     * Created once in the constructor and restarted by each show.
     */
    private final CountDownClock time;

    public CommonDeliveryDialog(final Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_common_delivery);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_8_white);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        //默认30秒
        time = new CountDownClock((Activity) context, 31000, 1000) {
            @Override
            protected void onProgress(long s, long progress) {
                // The button text gets s / 1000 in parentheses, so s of 25000 shows "(25)" after
                // the confirm label; any text set through setRightText is overwritten on the next
                // tick.
                dialog_ok.setText(String.format(context.getString(R.string.confirm_deliver) + "(%s)", s / 1000));
                LogUtil.d("CountDownClock current " + s / 1000);
            }

            @Override
            protected void onComplete() {
                // The dialog is dismissed first, which cancels the clock. performClick then fires
                // whichever listener dialog_ok holds, the binding's or one set through
                // setRightBtnClick.
                dismiss();
                dialog_ok.performClick();
            }
        };
    }

    public CommonDeliveryDialog setDialogTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            dialog_title.setVisibility(View.GONE);
        } else {
            dialog_title.setVisibility(View.VISIBLE);
        }

        dialog_title.setText(title);
        return this;

    }

    public CommonDeliveryDialog setDialogContent(CellInfoBean cellInfoBean) {
        waybill_info.setText(String.format("运单号：%s\t\t%s",
                TextUtils.isEmpty(cellInfoBean.expCode) ? "--" : cellInfoBean.expCode,
                TextUtils.isEmpty(cellInfoBean.expName) ? "" : cellInfoBean.expName));

        // The phone view is made visible only when a phone is present; otherwise it keeps whatever
        // visibility it last had.
        if (!TextUtils.isEmpty(cellInfoBean.phone)) {
            tv_phone_info.setVisibility(View.VISIBLE);
            tv_phone_info.setText(String.format("手机号：%s", cellInfoBean.phone));
        }
        // cellDesc is shown as given, with no placeholder for an empty value.
        cell_desc.setText(cellInfoBean.cellDesc);
        return this;
    }

    public CommonDeliveryDialog setLeftText(String str) {
        dialog_cancel.setText(str);
        return this;
    }

    public CommonDeliveryDialog setLeftTextCol(int color) {
        dialog_cancel.setTextColor(color);
        return this;
    }

    public CommonDeliveryDialog setRightText(String str) {
        dialog_ok.setText(str);
        return this;
    }

    public CommonDeliveryDialog setRightTextCol(int color) {
        dialog_ok.setTextColor(color);
        return this;
    }

    public CommonDeliveryDialog setPhoneBtnClick(View.OnClickListener mListener) {
        tv_phone_info.setOnClickListener(mListener);
        return this;
    }

    public CommonDeliveryDialog setLeftBtnClick(View.OnClickListener mListener) {
        dialog_cancel.setOnClickListener(mListener);
        return this;
    }

    public CommonDeliveryDialog setRightBtnClick(View.OnClickListener mListener) {
        // This replaces the binding's listener, so a tap no longer calls onClick; it is also the
        // listener that the countdown's performClick triggers.
        dialog_ok.setOnClickListener(mListener);
        return this;
    }

    public CommonDeliveryDialog setLeftVisiable(boolean visiable) {
        viewMiddle.setVisibility(visiable ? View.VISIBLE : View.GONE);
        dialog_cancel.setVisibility(visiable ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonDeliveryDialog setRightVisiable(boolean visiable) {
        viewMiddle.setVisibility(visiable ? View.VISIBLE : View.GONE);
        dialog_ok.setVisibility(visiable ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonDeliveryDialog setUploadFailClick(View.OnClickListener mListener) {
        // tv_upload_fail is not in @OnClick, so it reacts only to a listener set here.
        tv_upload_fail.setOnClickListener(mListener);
        return this;
    }



    @OnClick({R.id.dialog_cancel, R.id.dialog_ok})
    public void onClick(View v) {
        // Both buttons dismiss, and dismiss also stops the countdown.
        dismiss();
    }

    @Override
    public void dismiss() {
        if (time != null) {
            time.cancel();
        }
        super.dismiss();
    }

    @Override
    public void show() {
        if (time != null) {
            // Each show starts the countdown before the window appears.
            time.startTime();
        }
        super.show();
    }

}
