/*
 * Drives a phone-check screen: it loads an order's details, checks whether a customer phone is
 * blacklisted, and then either confirms the phone or offers a paid pickup through dialogs. Each
 * request goes to PhoneCheckModel with a MyObserver callback. The callback returns early if the
 * view is detached, and otherwise reports to the view with a numeric tag: 0 for details, 1 for
 * confirm or door open, 2 for the charge. The blacklist path runs checkUserBlack, then
 * showCommonDialog, then retrieveCharge, and showPayDialog leads to retrieveOpen. Response codes
 * 10003 and 10020 replace the normal error path with a recharge dialog.
 */
package cn.drasavia.pro.postcourier.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BasePresenter;
import cn.drasavia.pro.postcourier.contract.PhoneCheckContract;
import cn.drasavia.pro.postcourier.entity.ChargeBean;
import cn.drasavia.pro.postcourier.entity.CustomerBean;
import cn.drasavia.pro.postcourier.entity.UnCheckOrderBean;
import cn.drasavia.pro.postcourier.model.PhoneCheckModel;
import cn.drasavia.pro.postcourier.net.BaseResponse;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.ui.mine.wallet.PayActivity;
import cn.drasavia.pro.postcourier.ui.mine.wallet.WalletActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog button handlers cast mContext to Activity to start screens and finish, so the context
 * given to the constructor must be an Activity whenever those dialogs can appear.
 */
public class PhoneCheckPresenter extends BasePresenter<PhoneCheckContract.View> implements PhoneCheckContract.Presenter {

    private Context mContext = null;
    private PhoneCheckContract.Model mModel = null;

    /**
     * Each show path overwrites its field with a new dialog, and the matching hide method
     * dismisses it and sets it back to null.
     */
    private CommonDialog blacklistDialog;
    private CommonDialog moneyDialog;
    private CommonDialog payDialog;

    /**
     * The model is built with the same context, so network callbacks and dialogs share one screen
     * context.
     */
    public PhoneCheckPresenter(Context mContext) {
        this.mContext = mContext;
        this.mModel = new PhoneCheckModel(mContext);

    }

    @Override
    public void getPhoneCheckDetails(int id) {
        // Success and failure both report tag 0, so the view tells the two outcomes apart by which
        // callback it receives.
        mModel.getPhoneCheckDetails(id, new MyObserver<UnCheckOrderBean>(mContext,true) {
            @Override
            protected void onSuccess(UnCheckOrderBean unCheckOrderBean) {
                if (!isViewAttached()){
                    return;
                }
                // A null body counts as a failure with an empty message, so the view never gets a
                // null details object.
                if (unCheckOrderBean != null) {
                    mView.onSuccess(0, "", unCheckOrderBean);
                }else{
                    mView.onFailure(0,"");
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                // The base failure handling runs before the attachment check, so it still happens
                // after the view is gone.
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                mView.onFailure(0, "");
            }
        });
    }

    @Override
    public void checkUserBlack(final String orderId , final String phone) {
        mModel.checkUserBlack(orderId,phone, new MyObserver<CustomerBean>(mContext,true) {
            @Override
            protected void onSuccess(CustomerBean customerBean) {
                if (!isViewAttached()){
                    return;
                }
                // Only 0 and 1 lead anywhere; any other flag value ends the check silently, with
                // no dialog and no view callback.
                switch (customerBean.isBlackUser){
                    case 0://非黑名单用户,进行手机校验
                        phoneCheckConfirm(orderId, phone);
                        break;
                    case 1://黑名单用户,播放提示音并弹出黑名单提示框
                        AlarmSoundUtil.getInstance().play(104);
                        showCommonDialog(orderId, phone);
                        break;
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                // A failed blacklist lookup still shows the blacklist dialog, so the user can go
                // on to the charged pickup even without an answer.
                showCommonDialog(orderId, phone);
            }
        });
    }

    /**
     *  手机号校验确认,常检确认进行手机校验
     * @param orderId
     * @param phone
     */
    @Override
    public void phoneCheckConfirm(String orderId , String phone) {
        //手机校验
        mModel.phoneCheckConfirm(orderId, phone, new MyObserver<Object>(mContext, true) {
            // Success uses tag 1, the same tag retrieveOpen reports, so the view cannot tell the
            // two requests apart by tag.
            @Override
            protected void onSuccess(Object s) {
                if (!isViewAttached()){
                    return;
                }
                mView.onSuccess(1,"",s);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                switch (response.code) {
                    //余额不足,提示充值
                    case 10003:
                    case 10020:
                        AlarmSoundUtil.getInstance().play(104);
                        moneyDialog = new CommonDialog(mContext)
                                .setDialogMessage(mContext.getString(R.string.amount_less))
                                .setRightText(mContext.getString(R.string.go_recharge))
                                .setRightBtnClick(view -> {
                                    hideMoneyDialog();
                                    // This recharge button opens PayActivity, while the charge and
                                    // open flows open WalletActivity; in every case the current
                                    // Activity is finished afterwards.
                                    IntentUtil.getInstance().startActivity((Activity) mContext, PayActivity.class);
                                    ((Activity) mContext).finish();
                                });
                        moneyDialog.show();
                        return true;
                }
                return super.onHandleCode(response);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                // Unlike the details request, the server's errorMsg is passed through to the view
                // with tag 1.
                mView.onFailure(1,errorMsg);
            }
        });
    }


    /**
     * 获取计费运费
     * @param orderId
     */
    @Override
    public void retrieveCharge(String orderId) {
        // The view gets the ChargeBean with tag 2 and is expected to hand it to showPayDialog.
        mModel.retrieveCharge(orderId,new MyObserver<ChargeBean>(mContext, true) {
            @Override
            protected void onSuccess(ChargeBean chargeBean) {
                if (!isViewAttached()){
                    return;
                }
                mView.onSuccess(2,"",chargeBean);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<ChargeBean> response) {
                switch (response.code) {
                    //余额不足,提示充值
                    case 10003:
                    case 10020:
                        AlarmSoundUtil.getInstance().play(104);
                        moneyDialog = new CommonDialog(mContext)
                                .setDialogMessage(mContext.getString(R.string.amount_less))
                                .setRightText(mContext.getString(R.string.go_recharge))
                                .setRightBtnClick(view -> {
                                    hideMoneyDialog();
                                    IntentUtil.getInstance().startActivity((Activity) mContext, WalletActivity.class);
                                    ((Activity) mContext).finish();
                                });
                        moneyDialog.show();
                        return true;
                }
                return super.onHandleCode(response);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                // Failure only runs the base handling; the view gets no callback, so a failed
                // charge lookup leaves it unchanged.
                super.onFailure(e, errorMsg);

            }
        });
    }

    /**
     * 开门
     *
     * @param orderId
     */
    @Override
    public void retrieveOpen(String orderId) {
        // Door opening handles the two balance codes the same way as the charge request, sending
        // the user to WalletActivity.
        mModel.retrieveOpen(orderId, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object s) {
                if (!isViewAttached()) {
                    return;
                }
                mView.onSuccess(1, "", s);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                switch (response.code) {
                    //余额不足,提示充值
                    case 10003:
                    case 10020:
                        AlarmSoundUtil.getInstance().play(104);
                        moneyDialog = new CommonDialog(mContext)
                                .setDialogMessage(mContext.getString(R.string.amount_less))
                                .setRightText(mContext.getString(R.string.go_recharge))
                                .setRightBtnClick(view -> {
                                    hideMoneyDialog();
                                    IntentUtil.getInstance().startActivity((Activity) mContext, WalletActivity.class);
                                    ((Activity) mContext).finish();
                                });
                        moneyDialog.show();
                        return true;
                }
                return super.onHandleCode(response);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                mView.onFailure(1, errorMsg);
            }
        });
    }

    /**
     * 展示支付(开门)
     *
     * @param entity
     * @param orderId
     */
    public void showPayDialog(ChargeBean entity , String orderId) {
        // entity.amount is turned into a string, passed to MathUtil's fenToyuan, formatted into
        // payment_format, and given a trailing question mark.
        payDialog = new CommonDialog(mContext)
                .setDialogMessage(mContext.getString(R.string.payment_format, MathUtil.getInstance().fenToyuan(String.valueOf(entity.amount))) + "?")
                .setRightText( "确定")
                .setRightBtnClick(view -> {
                    // The dialog is dismissed before the open request starts, so the request's own
                    // dialogs do not stack on top of it.
                    hidePayDialog();
                    retrieveOpen(orderId);
                });
        payDialog.show();
    }




    /**
     * 显示黑名单窗
     *
     * @param orderId
     * @param phone
     */
    public void showCommonDialog(final String orderId ,String phone) {

        // The blacklist prompt formats the phone into an HTML string resource and renders it with
        // Html.fromHtml; no click handler is set for the left button here.
        blacklistDialog = new CommonDialog(mContext)
                .setDialogMessage(Html.fromHtml(mContext.getString(R.string.phone_black_fotmat, phone)))
                .setLeftText(mContext.getString(R.string.define_cancel))
                .setRightText(mContext.getString(R.string.fetch_out))
                .setRightBtnClick(view -> {
                    // The charge request starts before the dialog is hidden; the blacklist dialog
                    // reference is cleared only if it is still showing.
                    retrieveCharge(orderId);
                    hideBlackListDialog();
                });
        blacklistDialog.show();
    }

    /**
     * 隐藏黑名单窗
     */
    public void hideBlackListDialog() {
        // A dialog that exists but is not showing is neither dismissed nor cleared, and stays
        // referenced until a later show replaces it.
        if (blacklistDialog != null && blacklistDialog.isShowing()) {
            blacklistDialog.dismiss();
            blacklistDialog = null;
        }
    }


    /**
     * 隐藏金额不足窗
     */
    public void hideMoneyDialog() {
        // hideMoneyDialog is also called from inside the money dialog's own button, so the showing
        // check keeps it from dismissing twice.
        if (moneyDialog != null && moneyDialog.isShowing()) {
            moneyDialog.dismiss();
            moneyDialog = null;
        }
    }

    /**
     * 隐藏支付(开门)窗
     */
    public void hidePayDialog() {
        // Cleared here so that a later showPayDialog always builds a fresh dialog for the new
        // amount.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
            payDialog = null;
        }
    }

    /**
     * Builds three fixed tab labels, the last two with their counts appended. For example,
     * courierCount 3 and stationCount 5 give "全部订单", "快递员订单 3" and "合作驿站订单  5", with two spaces
     * kept before the station count.
     */
    public List<String> getOrderNum(UnCheckOrderBean data) {
        List<String> orderNums = new ArrayList<>();
        orderNums.add("全部订单");
        orderNums.add("快递员订单 " + data.courierCount);
        orderNums.add("合作驿站订单  " + data.stationCount);
        return orderNums;
    }


}
