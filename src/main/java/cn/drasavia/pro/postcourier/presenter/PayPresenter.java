/*
 * Drives the recharge screen: it builds the clickable agreement text, supplies fixed top-up
 * amounts, and forwards payment, payment-status, transfer and auto-transfer requests through
 * PayModel to the attached view. Each request answers the view with a tag: 0 for pay and pay
 * status, 2 for transfer and 3 for auto-transfer settings. showConsumeSetDialog holds its dialog
 * in a field so its button handler can read the inputs at click time and check them. It turns
 * whole amounts into values times 100 before calling updateAutoTransfer.
 */
package cn.drasavia.pro.postcourier.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BasePresenter;
import cn.drasavia.pro.postcourier.contract.PayContract;
import cn.drasavia.pro.postcourier.entity.DenominationBean;
import cn.drasavia.pro.postcourier.entity.WeixinPayBean;
import cn.drasavia.pro.postcourier.enums.PayResultBean;
import cn.drasavia.pro.postcourier.model.PayModel;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.ui.login.PrivacyActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.ConsumeSetDialog;

import java.util.ArrayList;
import java.util.List;

public class PayPresenter extends BasePresenter<PayContract.View> implements PayContract.Presenter{

    /**
     * Cast to Activity when starting screens, so this presenter expects an Activity.
     */
    private Context mContext = null;
    private PayModel mModel = null;

    public PayPresenter(Context context) {
        this.mContext = context;
        this.mModel = new PayModel(mContext);
    }

    /**
     * Rebuilt on each agreement click so every launch gets its own extras.
     */
    private Bundle mBundle;
    /**
     * Read by the button handler at click time and cleared by hideConsumeSetDialog.
     */
    private ConsumeSetDialog consumeSetDialog;

    //显示协议文本
    public void showAgreementTips(TextView agreementTips) {
        SpannableStringBuilder spBuilder = new SpannableStringBuilder();
        spBuilder.append("我已阅读并同意《示例快递站点充值协议》");

        // Range 7 to 19 covers the bracketed title: the first seven characters are the lead-in
        // text and the title with its brackets runs to index 18, the end of the 19-character
        // string.
        spBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mBundle = new Bundle();
                // mode 1 tells PrivacyActivity which document to show.
                mBundle.putInt("mode", 1);
                IntentUtil.getInstance().startActivity((Activity) mContext, PrivacyActivity.class, mBundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colors the link and drops the default underline that ClickableSpan would draw.
                ds.setColor(mContext.getResources().getColor(R.color.color_efb134));
                ds.setUnderlineText(false);
            }
        }, 7, 19, 0);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        agreementTips.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTips.setText(spBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Builds a new list each call holding six fixed amounts, ascending from 10.00 to 500.00, as
     * two-decimal strings.
     */
    public List<DenominationBean> getDenominationList() {
        List<DenominationBean> denominationList = new ArrayList<>();
        DenominationBean denominationBean1 = new DenominationBean();
        denominationBean1.denomination = "10.00";

        DenominationBean denominationBean2 = new DenominationBean();
        denominationBean2.denomination = "20.00";

        DenominationBean denominationBean3 = new DenominationBean();
        denominationBean3.denomination = "50.00";

        DenominationBean denominationBean4 = new DenominationBean();
        denominationBean4.denomination = "100.00";

        DenominationBean denominationBean5 = new DenominationBean();
        denominationBean5.denomination = "200.00";

        DenominationBean denominationBean6 = new DenominationBean();
        denominationBean6.denomination = "500.00";

        denominationList.add(denominationBean1);
        denominationList.add(denominationBean2);
        denominationList.add(denominationBean3);
        denominationList.add(denominationBean4);
        denominationList.add(denominationBean5);
        denominationList.add(denominationBean6);

        return denominationList;
    }

    @Override
    public void requestPay(String amount) {
        // The order description comes from string resources; the returned WeixinPayBean goes to
        // the view under tag 0.
        mModel.requestPay(amount, mContext.getString(R.string.recharge_body_info),
                new MyObserver<WeixinPayBean>(mContext, true, true) {
            @Override
            protected void onSuccess(WeixinPayBean result) {
                if (!isViewAttached()) {
                    return;
                }

                if (result == null) {
                    mView.onFailure(0, "result == null");
                    return;
                }

                mView.onSuccess(0, "", result);
            }
        });
    }

    @Override
    public void requestPayResult(int payId) {
        // Looks up payment status by payId and also reports under tag 0, so the view tells it
        // apart from requestPay by result type.
        mModel.requestPayResult(payId, new MyObserver<PayResultBean>(mContext, true, true) {
            @Override
            protected void onSuccess(PayResultBean result) {
                if (!isViewAttached()) {
                    return;
                }

                if (result == null) {
                    mView.onFailure(0, "result == null");
                    return;
                }

                mView.onSuccess(0, "", result);
            }
        });
    }

    @Override
    public void withdrawTransferConsume(String amount) {
        // No null check: any reply is passed on under tag 2.
        mModel.withdrawTransferConsume(amount, new MyObserver<Object>(mContext, true, true) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }
                mView.onSuccess(2, "", result);
            }
        });
    }

    @Override
    public void updateAutoTransfer(int autoTransferThreshold, int autoTransferAmount) {
        mModel.updateAutoTransfer(autoTransferThreshold, autoTransferAmount, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }
                mView.onSuccess(3, "", result);
            }

            // The error is shown with a toast and sound 102 without checking the view, since mView
            // is never touched here.
            @Override
            protected void onFailure(Throwable t, String errorMsg) {
                super.onFailure(t, errorMsg);
                JlbApp.getApp().toast("设置失败，请稍后重试");
                AlarmSoundUtil.getInstance().play(102);
            }
        });
    }

    public void showConsumeSetDialog(String inputContent, String inputContent2) {
        consumeSetDialog = new ConsumeSetDialog(mContext)
                .setInputContent(inputContent)
                .setInputContent2(inputContent2)
                .setRightBtnClick(view -> {  //设置按钮
                    // Empty fields become 0 before parsing, so leaving a box blank sends an amount
                    // of zero.
                    if (TextUtils.isEmpty(consumeSetDialog.getInputContent())) {
                        consumeSetDialog.setInputContent("0");
                    }
                    if (TextUtils.isEmpty(consumeSetDialog.getInputContent2())) {
                        consumeSetDialog.setInputContent2("0");
                    }
                    // Above 1000 the field is set to 1000, the cursor moved to its end, and no
                    // request is sent; the user must press again.
                    if (Integer.parseInt(consumeSetDialog.getInputContent()) > 1000) {
                        JlbApp.getApp().toast("最大可输入金额1000元");
                        AlarmSoundUtil.getInstance().play(104);
                        consumeSetDialog.setInputContent("1000");
                        SystemUtils.getInstance().etCursorLast(consumeSetDialog.getEtInputView1());
                        return;
                    }
                    if (Integer.parseInt(consumeSetDialog.getInputContent2()) > 1000) {
                        JlbApp.getApp().toast("最大可输入金额1000元");
                        AlarmSoundUtil.getInstance().play(104);
                        consumeSetDialog.setInputContent2("1000");
                        SystemUtils.getInstance().etCursorLast(consumeSetDialog.getEtInputView2());
                        return;
                    }
                     // Whole amounts are multiplied by 100: inputs 15 and 200 send 1500 and 20000.
                     updateAutoTransfer(Integer.parseInt(consumeSetDialog.getInputContent())*100
                             , Integer.parseInt(consumeSetDialog.getInputContent2())*100);
                });
        consumeSetDialog.show();
    }

    public void hideConsumeSetDialog() {
        // Only a showing dialog is dismissed and cleared; a built but hidden one stays in the
        // field.
        if (consumeSetDialog != null && consumeSetDialog.isShowing()) {
            consumeSetDialog.dismiss();
            consumeSetDialog = null;
        }
    }
}
