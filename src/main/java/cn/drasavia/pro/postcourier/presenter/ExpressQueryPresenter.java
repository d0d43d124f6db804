/*
 * Sends the courier's parcel, cabinet and delivery requests through an ExpressQueryModel and turns
 * each reply into view callbacks, toasts, alert sounds or dialogs. Each request method passes the
 * model an anonymous MyObserver whose onSuccess checks isViewAttached() before it calls
 * mView.onSuccess with an integer code that tells the view which request finished. Some replies
 * are intercepted in onHandleCode by their server code, such as 10003/10020 for low balance and
 * 10005 for a blacklisted phone, and these open a CommonDialog instead. The dialogs and the
 * navigation Bundle are held in shared fields, so a later request replaces the earlier reference.
 */
package cn.drasavia.pro.postcourier.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BasePresenter;
import cn.drasavia.pro.postcourier.contract.ExpressQueryContract;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.entity.ChargeBean;
import cn.drasavia.pro.postcourier.entity.DeliveryOrderInfo;
import cn.drasavia.pro.postcourier.entity.OrderDetailBean;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;
import cn.drasavia.pro.postcourier.enums.AccessType;
import cn.drasavia.pro.postcourier.model.ExpressQueryModel;
import cn.drasavia.pro.postcourier.net.BaseResponse;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.parcel_retrieval.ParcelRetrievalActivity;
import cn.drasavia.pro.postcourier.ui.common.CaptureActivity;
import cn.drasavia.pro.postcourier.ui.mine.IDCardActivity;
import cn.drasavia.pro.postcourier.ui.mine.wallet.WalletActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.CollectUtils;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.view.CommonDialog;
import cn.drasavia.pro.postcourier.view.CommonDropDownDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressQueryPresenter extends BasePresenter<ExpressQueryContract.View> implements ExpressQueryContract.Presenter{
    /**
     * Used for strings, colours, dialogs and observers, and cast to Activity in every dialog
     * button that navigates, so those paths need an Activity here or the cast throws
     * ClassCastException.
     */
    private Context mContext = null;
    private ExpressQueryContract.Model mModel = null;
    /**
     * Dialogs are kept in fields so the hide methods can dismiss them; moneyDialog is reassigned
     * by five different requests, so only the latest one can be hidden through it.
     */
    private CommonDialog moneyDialog, blackUserDialog, mCommonDialog;
    private CommonDropDownDialog exWareHouseDialog;

    /**
     * Rebuilt just before each navigation that carries extras (the 10023 dialog path and the
     * out-of-warehouse scan), so it never holds data from an earlier screen jump.
     */
    private Bundle mBundle = null;
    /**
     * Holds the last blacklist message built in updataPhone's 10005 branch.
     */
    private CharSequence blackUserMessage = null;
    /**
     * Filled by confirmDelivery's 10005 branch and handed to showCommonDialog, which reads its
     * "consigneePhone" entry.
     */
    private Map<String, String> mMap = null;

    //请求回调CODE
    public final static int CELL_SUMMARY = 1;

    /**
     * The model gets the same context, so its requests and this presenter's observers share one
     * Context.
     */
    public ExpressQueryPresenter(Context mContext) {
        this.mContext = mContext;
        mModel = new ExpressQueryModel(mContext);
    }

    @Override
    public void requestParcelList(String searchNumber) {
        // Searches by number alone: every other filter is fixed to 0 or an empty string, so the
        // result depends only on searchNumber.
        Map<String, Object> map = new HashMap<>();
        map.put("searchNumber", searchNumber);
        map.put("status", 0);
        map.put("reportStatus", 0);
        map.put("delayTime", 0);
        map.put("expressId", "");
        map.put("startTime", "");
        map.put("endTime", "");
        map.put("storageType", "");
        // Always asks for the first page of at most 10 parcels; later pages are never requested
        // here.
        map.put("page", 1);
        map.put("pSize", 10);
        mModel.requestParcelList(map, new MyObserver<ParcelManageBean>(mContext, false){
            @Override
            protected void onSuccess(ParcelManageBean o) {
                // The reply can arrive after the view is detached, so mView is touched only while
                // attached; the same guard appears in every callback below that uses mView.
                if(!isViewAttached()) return;
                // A null body is reported like a network failure, as code 0 with the text "null",
                // so the view has one failure path for both.
                if(o==null){
                    mView.onFailure(0,"null");
                    return;
                }
                mView.onSuccess(2, "", o);
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                if(!isViewAttached()) return;
                mView.onFailure(0,"null");
            }
        });
    }

    @Override
    public void uploadOcrError(String id, int select, int errorType) {
        // Forwards id, select and errorType unchanged to the model; on success the view gets code
        // 0 before the success toast is shown.
        mModel.requestOcrError(id, select, errorType, new MyObserver<Object>(mContext, false){
            @Override
            protected void onSuccess(Object o) {
                if(!isViewAttached()) return;
                mView.onSuccess(0, "", o);
                JlbApp.getApp().toast(mContext.getString(R.string.define_success));
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                if(!isViewAttached()) return;
                mView.onFailure(0,"null");
            }
        });
    }
    /**
     * Copies Constants.exp_name_tips in order into a new list on each call, so callers may change
     * the returned list without touching the constant array.
     */
    public List<String> getExpNameTips(){
        List<String> result = new ArrayList<>();
        for (int i = 0; i < Constants.exp_name_tips.length; i++) {
            result.add(Constants.exp_name_tips[i]);
        }
        return result;
    }

    @Override
    public void getCabinetInfo(String cabinetCode) {
        // Uses the one-argument MyObserver constructor, unlike the other requests, which pass a
        // boolean as well.
        mModel.getCabinetInfo(cabinetCode, new MyObserver<CabinetInfoBean>(mContext){
            @Override
            protected void onSuccess(CabinetInfoBean cabinetInfoBean) {
                if(!isViewAttached()) return;
                // A null bean plays sound 104 but is still forwarded with CELL_SUMMARY, so the
                // view must handle null data here.
                if(cabinetInfoBean==null){
                    AlarmSoundUtil.getInstance().play(104);
                }
                if(cabinetInfoBean!=null){
                    // Only idleCellList is replaced, with the list CollectUtils.cellSort returns,
                    // before the view sees the bean.
                    cabinetInfoBean.idleCellList = CollectUtils.cellSort(cabinetInfoBean.idleCellList);
                }
                mView.onSuccess(CELL_SUMMARY, "", cabinetInfoBean);
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                // Failure plays sound 104 without any attached check and sends no view callback,
                // so the view is not told about a failed cabinet lookup.
                AlarmSoundUtil.getInstance().play(104);
            }
        });
    }

    @Override
    public void getOrderInfoData(String id) {
        // Order detail: a null body becomes onFailure(0, "result == null"), and a network failure
        // becomes onFailure(0, "") after the base handling.
        mModel.getOrderInfoData(id, new MyObserver<OrderDetailBean>(mContext, true){
            @Override
            public void onSuccess(OrderDetailBean o) {
                if(!isViewAttached()) return;
                if(o==null){
                    mView.onFailure(0, "result == null");
                    return;
                }
                mView.onSuccess(0, "", o);
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                if(!isViewAttached()) return;
                mView.onFailure(0, "");
            }
        });
    }

    @Override
    public void updataPhone(String id, String phone, int reason) {
        // Success reports code 1 to the view; codes 10003/10020 and 10005 are handled in
        // onHandleCode and never reach onSuccess.
        mModel.updataPhone(id, phone, reason, new MyObserver<Object>(mContext, true){
            @Override
            public void onSuccess(Object o) {
                if(!isViewAttached()) return;
                mView.onSuccess(1, "", o);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> result) {
                // Low balance only shows a toast and plays sound 102; returning true keeps this
                // code out of MyObserver's own handling.
                if(result.code==10003 || result.code==10020){//余额不足
                    JlbApp.mApp.toast("该驿站账户余额不足，无法修改手机号");
                    AlarmSoundUtil.getInstance().play(102);
                    return true;
                }else if(result.code==10005){
                    // Fills the blacklist format string with the entered phone, or with the
                    // phoneCode string when phone is empty; Html.fromHtml lets the format carry
                    // markup.
                    blackUserMessage = Html.fromHtml(mContext.getString(R.string.phone_black_fotmat,
                            !TextUtils.isEmpty(phone)?phone : mContext.getString(R.string.phoneCode)));
                    blackUserDialog = new CommonDialog(mContext)
                            .setDialogMessage(blackUserMessage)
                            .setLeftVisiable(false)
                            .setRightText(mContext.getString(R.string.define_know))
                            .setRightBtnClick(v -> {
                                // The dialog is hidden first, and the attached check follows it,
                                // so the dialog closes even when the view is gone; the view then
                                // receives failure code 10005.
                                hideblackUserDialog();
                                if(!isViewAttached()) return;
                                mView.onFailure(10005, "黑名单手机号");
                            });
                    blackUserDialog.show();
                    return true;
                }else{
                    // Any other code goes to MyObserver's own handling.
                    return super.onHandleCode(result);
                }
            }
        });
    }

    @Override
    public void repeatSms(String id) {
        // Success gives only sound 101 and a toast; no view callback is made, so the view is not
        // refreshed after a resend.
        mModel.repeatSms(id, new MyObserver<Object>(mContext, true){
            @Override
            public void onSuccess(Object o) {
                if(!isViewAttached()) return;
                AlarmSoundUtil.getInstance().play(101);
                JlbApp.getApp().toast(mContext.getString(R.string.repeat_sms_success));
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> result) {
                // Low balance plays 104 and offers a recharge dialog; its right button hides the
                // dialog, opens WalletActivity and finishes the current Activity. The same block
                // is repeated in retrieveOpen, retrieveCharge, returnOpen and reDelivery.
                if(result.code == 10003 || result.code==10020){
                    AlarmSoundUtil.getInstance().play(104);
                    moneyDialog = new CommonDialog(mContext)
                            .setDialogMessage(mContext.getString(R.string.amount_less))
                            .setRightText(mContext.getString(R.string.go_recharge))
                            .setRightBtnClick(v -> {
                                hideMoneyDialog();
                                IntentUtil.getInstance().startActivity((Activity) mContext, WalletActivity.class);
                                ((Activity)mContext).finish();
                            });
                    moneyDialog.show();
                    return true;
                }else{
                    return super.onHandleCode(result);
                }
            }
        });
    }

    @Override
    public void remoteOpen(String cabinetCode) {
        // On success the view gets code 11; on failure only sound 102 plays, with no view
        // callback.
        mModel.remoteOpen(cabinetCode, new MyObserver<Object>(mContext, true){
            @Override
            protected void onSuccess(Object o) {
                if(!isViewAttached()) return;
                AlarmSoundUtil.getInstance().play(101);
                JlbApp.mApp.toast(mContext.getString(R.string.remote_open_cab_success));
                mView.onSuccess(11, "", o);
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                AlarmSoundUtil.getInstance().play(102);
            }
        });
    }

    @Override
    public void retrieveOpen(String cabinetCode) {
        // On success the view gets code 10; on low balance the recharge dialog opens; on failure
        // sound 102 plays.
        mModel.retrieveOpen(cabinetCode, new MyObserver<Object>(mContext, true){
            @Override
            protected void onSuccess(Object o) {
                if(!isViewAttached()) return;
                AlarmSoundUtil.getInstance().play(101);
                JlbApp.mApp.toast(mContext.getString(R.string.open_cab_success));
                mView.onSuccess(10, "", o);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> result) {
                if(result.code == 10003 || result.code==10020){
                    AlarmSoundUtil.getInstance().play(104);
                    moneyDialog = new CommonDialog(mContext)
                            .setDialogMessage(mContext.getString(R.string.amount_less))
                            .setRightText(mContext.getString(R.string.go_recharge))
                            .setRightBtnClick(v -> {
                                hideMoneyDialog();
                                IntentUtil.getInstance().startActivity((Activity) mContext, WalletActivity.class);
                                ((Activity)mContext).finish();
                            });
                    moneyDialog.show();
                    return true;
                }else{
                    return super.onHandleCode(result);
                }
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                AlarmSoundUtil.getInstance().play(102);
            }
        });
    }

    @Override
    public void retrieveCharge(String cabinetCode) {
        // The ChargeBean is passed to the view under code 12; the low balance branch matches the
        // other open requests.
        mModel.retrieveCharge(cabinetCode, new MyObserver<ChargeBean>(mContext, true){
            @Override
            protected void onSuccess(ChargeBean o) {
                if(!isViewAttached()) return;
                mView.onSuccess(12, "", o);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<ChargeBean> result) {
                if(result.code == 10003 || result.code==10020){
                    AlarmSoundUtil.getInstance().play(104);
                    moneyDialog = new CommonDialog(mContext)
                            .setDialogMessage(mContext.getString(R.string.amount_less))
                            .setRightText(mContext.getString(R.string.go_recharge))
                            .setRightBtnClick(v -> {
                                hideMoneyDialog();
                                IntentUtil.getInstance().startActivity((Activity) mContext, WalletActivity.class);
                                ((Activity)mContext).finish();
                            });
                    moneyDialog.show();
                    return true;
                }else{
                    return super.onHandleCode(result);
                }
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
            }
        });
    }

    /**
     * Nulls the field only when the dialog was showing; a dialog that is already closed keeps its
     * reference until the next request replaces it.
     */
    public void hideMoneyDialog(){
        if(moneyDialog!=null && moneyDialog.isShowing()){
            moneyDialog.dismiss();
            moneyDialog = null;
        }
    }

    /**
     * Same rule as hideMoneyDialog, for the blacklist dialog opened by updataPhone.
     */
    public void hideblackUserDialog(){
        if(blackUserDialog!=null && blackUserDialog.isShowing()){
            blackUserDialog.dismiss();
            blackUserDialog = null;
        }
    }

    @Override
    public void returnOpen(String orderId, int reason, String checkCode) {
        // The request body comes from requestOrderReturnPamams, which maps reason to "type" and
        // checkCode to "note".
        mModel.returnOpen(requestOrderReturnPamams(orderId, reason, checkCode), new MyObserver<Object>(mContext, false){

            @Override
            protected void onSuccess(Object o) {
                if(!isViewAttached()) return;
                JlbApp.mApp.toast("退回成功");
                AlarmSoundUtil.getInstance().play(101);
                // Code 2 is also the code requestParcelList uses for success, and failure here is
                // reported as code 2 too.
                mView.onSuccess(2, "", o);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> result) {
                if(result.code == 10003 || result.code==10020){
                    AlarmSoundUtil.getInstance().play(104);
                    moneyDialog = new CommonDialog(mContext)
                            .setDialogMessage(mContext.getString(R.string.amount_less))
                            .setRightText(mContext.getString(R.string.go_recharge))
                            .setRightBtnClick(v -> {
                                hideMoneyDialog();
                                IntentUtil.getInstance().startActivity((Activity) mContext, WalletActivity.class);
                                ((Activity)mContext).finish();
                            });
                    moneyDialog.show();
                    return true;
                }else{
                    return super.onHandleCode(result);
                }
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                if(!isViewAttached()) return;
                mView.onFailure(2, "null");
            }
        });
    }

    @Override
    public void getSlaveList(String cabinetCode) {
        // Same null handling as getCabinetInfo, but there is no sort and the success code is 0.
        mModel.getSlaveList(cabinetCode, new MyObserver<CabinetInfoBean>(mContext) {
            @Override
            protected void onSuccess(CabinetInfoBean cabinetInfoBean) {
                if(!isViewAttached()) return;
                if(cabinetInfoBean == null){
                    AlarmSoundUtil.getInstance().play(104);
                }
                mView.onSuccess(0, "", cabinetInfoBean);
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                // Here the failure sound plays only while the view is attached, unlike
                // getCabinetInfo, which plays it every time.
                if(!isViewAttached()) return;
                    AlarmSoundUtil.getInstance().play(104);
            }
        });
    }

    /**
     * Builds the return request body: orderId as is, reason under "type" and checkCode under
     * "note".
     */
    private Map<String, Object> requestOrderReturnPamams(String orderId, int reason, String checkCode){
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("type", reason);
        map.put("note", checkCode);
        return map;
    }

    //文字颜色+背景
    public void setTextColorBackground( int status,  TextView mTextView) {
        // Statuses 3 and 5 share colours and differ only in text; any value not listed, 4 for
        // example, falls to the default words on white.
        switch (status) {
            case 1:  //发送成功
                mTextView.setText("发送成功");
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_29A11B));
                mTextView.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.color_D5FFD2));
                break;
            case 2://发送失败
                mTextView.setText("发送失败");
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                mTextView.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.color_FCEEE6));
                break;
            case 3: //发送中
                mTextView.setText("通知发送中");
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_e9f0fd));
                mTextView.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.yellow_FF));
                break;
            case 5: //待通知
                mTextView.setText("待通知");
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_e9f0fd));
                mTextView.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.yellow_FF));
                break;
            default:
                mTextView.setText(mContext.getString(R.string.default_words));
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black));
                mTextView.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.white));
                break;
        }
    }

    @Override
    public void cancleDelivery(String id, int position) {
        // position goes to the model unchanged; on success, sound 114 plays and the view is told
        // with CABCLE_PRE_DELIVERY.
        mModel.cancleDelivery(id, position, new MyObserver<Object>(mContext, true){
            @Override
            protected void onSuccess(Object o) {
                if(!isViewAttached()) return;
                JlbApp.mApp.toast(mContext.getString(R.string.define_success));
                AlarmSoundUtil.getInstance().play(114);
                // CABCLE_PRE_DELIVERY and CONFIRM_DELIVERY tell cancellation apart from confirmation in the view. Each also
                // plays its own sound.
                mView.onSuccess(Constants.CABCLE_PRE_DELIVERY, "", o);
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                // Failure plays sound 102 and sends no view callback.
                AlarmSoundUtil.getInstance().play(102);
            }
        });
    }

    @Override
    public void confirmDelivery(String orderId, int position) {
        // On success, sound 111 plays and the view gets CONFIRM_DELIVERY with the
        // DeliveryOrderInfo; 10005 opens the shared common dialog.
        mModel.confirmDelivery(orderId, position, new MyObserver<DeliveryOrderInfo>(mContext, true){
            @Override
            protected void onSuccess(DeliveryOrderInfo o) {
                if(!isViewAttached()) return;
                JlbApp.mApp.toast(mContext.getString(R.string.define_success));
                AlarmSoundUtil.getInstance().play(111);
                mView.onSuccess(Constants.CONFIRM_DELIVERY, "", o);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<DeliveryOrderInfo> result) {
                if(result.code==10005){//黑名单格式
                    // The map holds the literal label "包裹手机号" under "consigneePhone", so the
                    // blacklist dialog shows that label in place of the phone number.
                    mMap = new HashMap<>();
                    mMap.put("consigneePhone", "包裹手机号");
                    showCommonDialog(result,mMap);
                    return true;
                }else{
                    return super.onHandleCode(result);
                }
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                // The toast comes before the base handling and before the attached check;
                // concatenating with "" turns a null msg into the text "null".
                JlbApp.mApp.toast(""+msg);
                AlarmSoundUtil.getInstance().play(102);
                super.onFailure(e, msg);
                if(!isViewAttached()) return;
                // DELIVERY_FAILED is the failure code the view uses to tell delivery confirmation apart from
                // other failures.
                mView.onFailure(Constants.DELIVERY_FAILED, msg);
            }
        });
    }

    //请求取件码
    @Override
    public void requestCourierPickup(String orderId, int select) {
        // Success gives a toast, sound 101 and COURIER_PICKUP; failure gives sound 102 only.
        mModel.requestCourierPickup(orderId, select, new MyObserver<Object>(mContext, true){
            @Override
            protected void onSuccess(Object o) {
                if(!isViewAttached()) return;
                JlbApp.mApp.toast(mContext.getString(R.string.define_success));
                AlarmSoundUtil.getInstance().play(101);
                // COURIER_PICKUP is the success code for a pickup code request.
                mView.onSuccess(Constants.COURIER_PICKUP, "", o);
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                AlarmSoundUtil.getInstance().play(102);
            }
        });
    }

    @Override
    public void reDelivery(String id) {
        mModel.reDelivery(id, new MyObserver<Object>(mContext, true){
            @Override
            protected void onSuccess(Object o) {
                if(!isViewAttached()) return;
                // 0x0b is the value 11, the same code remoteOpen passes on success.
                mView.onSuccess(0x0b, "", o);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> result) {
                if(result.code == 10003 || result.code==10020){
                    AlarmSoundUtil.getInstance().play(104);
                    moneyDialog = new CommonDialog(mContext)
                            .setDialogMessage(mContext.getString(R.string.amount_less))
                            .setRightText(mContext.getString(R.string.go_recharge))
                            .setRightBtnClick(v -> {
                                hideMoneyDialog();
                                IntentUtil.getInstance().startActivity((Activity) mContext, WalletActivity.class);
                                ((Activity)mContext).finish();
                            });
                    moneyDialog.show();
                    return true;
                }else if(result.code == 0x07){//订单已重投
                    AlarmSoundUtil.getInstance().play(109);
                    JlbApp.getApp().toast("订单已重投");
                    if(isViewAttached()) mView.onSuccess(0x07, "", null);
                    return true;
                }else{
                    return super.onHandleCode(result);
                }
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                AlarmSoundUtil.getInstance().play(102);
            }
        });
    }

    //==========dialog==========
    public void showCommonDialog(BaseResponse<?> result,Map<String, String> map){
        // Sound 104 plays before the duplicate check below, so it sounds even when no new dialog
        // is opened.
        AlarmSoundUtil.getInstance().play(104);

        String desMsg, btnRight;
        CharSequence htmlMessage = null;
        boolean leftVisiable = false;
        btnRight = mContext.getString(R.string.define_know);
        // Picks the plain text, the HTML message, the right button text and whether the left
        // button shows; codes not listed keep both messages null and the "know" button.
        switch (result.code){
            case 10020:
            case 10003: //余额不足
                desMsg = mContext.getString(R.string.amount_less);
                btnRight = mContext.getString(R.string.go_recharge);
                leftVisiable = true;
                break;
            case 10023:
            case 10024:
                // 10023 and 10024 show the server's msg as it is; only 10023 navigates when the
                // right button is pressed.
                desMsg = result.msg;
                btnRight = mContext.getString(R.string.goto_handle);
                leftVisiable = true;
                break;
            case 62205: //未实名认证
                btnRight = mContext.getString(R.string.goto_auth_real_name);
                leftVisiable = true;
                desMsg = mContext.getString(R.string.no_auth_real_name);
                break;
            case 62207:
                desMsg = result.msg;
                break;
            case 10201: //驿站关闭
                desMsg = mContext.getString(R.string.post_close);
                break;
            case 10002:
                desMsg = mContext.getString(R.string.cab_ware_house_no_open);
                break;
            case 10010: //快递公司不可投递
                // map must be non-null here, or get throws NullPointerException; a missing
                // "expressName" makes String.format insert the text "null".
                String expressName = map.get("expressName");
                htmlMessage = Html.fromHtml(String.format(mContext.getString(R.string.company_no_delivery), expressName));
                desMsg = null;
                break;
            case 10004: //问题件
                htmlMessage = Html.fromHtml(String.format(mContext.getString(R.string.order_is_problem), result.msg));
                desMsg = null;
                break;
            case 10005: //黑名单手机号
                // An empty or missing "consigneePhone" falls back to the phoneCode string, as in
                // updataPhone.
                String phoneNo = map.get("consigneePhone");
                htmlMessage = Html.fromHtml(mContext.getString(R.string.phone_black_fotmat,
                        !TextUtils.isEmpty(phoneNo)?phoneNo : mContext.getString(R.string.phoneCode)));
                desMsg = null;
                break;
            default:
                desMsg = null;
                break;
        }
        // While the view is attached and a common dialog is showing, the new reply is dropped;
        // when detached, a new dialog is built regardless.
        if(isViewAttached() && mCommonDialog!=null && mCommonDialog.isShowing())return;
        // An empty desMsg selects htmlMessage, so for the default case both are null and the
        // dialog gets a null message.
        mCommonDialog = new CommonDialog(mContext)
                .setDialogMessage(TextUtils.isEmpty(desMsg)?htmlMessage:desMsg)
                .setLeftVisiable(leftVisiable)
                .setRightText(btnRight)
                .setLeftBtnClick(v -> mCommonDialog.dismiss())
                .setRightBtnClick(v -> {
                    // The dialog is dismissed before the attached check, so it always closes;
                    // navigation happens only while attached.
                    mCommonDialog.dismiss();
                    if(!isViewAttached()) return;
                    // Only 10003/10020, 10023 and 62205 navigate, each finishing the current
                    // Activity; every other code just closes the dialog.
                    switch (result.code){
                        case 10003:
                        case 10020:
                            IntentUtil.getInstance().startActivity((Activity) mContext, WalletActivity.class);
                            ((Activity)mContext).finish();
                            break;
                        case 10023:
                            mBundle = new Bundle();
                            // The cabinet code comes from the caller's map, so for 10023 the map
                            // must be non-null and should hold "cabinetCode".
                            mBundle.putString("cabinetCode", map.get("cabinetCode"));
                            mBundle.putBoolean("isDelayWay", true);
                            IntentUtil.getInstance().startActivity((Activity)mContext, ParcelRetrievalActivity.class, mBundle);
                            ((Activity)mContext).finish();
                            break;
                        case 62205:
                            IntentUtil.getInstance().startActivity((Activity)mContext, IDCardActivity.class);
                            ((Activity)mContext).finish();
                            break;
                    }
                });
        mCommonDialog.show();
    }

    /**
     * Same dismiss-then-null rule as the other hide methods.
     */
    public void hideCommonDialog(){
        if(mCommonDialog!=null && mCommonDialog.isShowing()){
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }
    }

    //出库弹窗
    public void showExWareHouseDialog(Activity context, String cabinetCode, String orderId){
        // Built on the Activity passed in, not on mContext, and that Activity also receives the
        // scan result.
        exWareHouseDialog = new CommonDropDownDialog(context)
                .setDialogTitle("提示")
                .setDialogDes("")
                .setDialogHint("请选择操作类型")
                .setDialogAdapterData(exWarehouseTypeList())
                .setRightText("确定")
                .setRightClickListener((pos, o) -> {
                    // pos is the index into exWarehouseTypeList(): 0 is "仅出库" and 1 is "开箱并出库".
                    // The scanner returns under request code PARCEL_WAREHOUS_SCAN_CODE, which the caller's
                    // onActivityResult must match.
                    mBundle = new Bundle();
                    mBundle.putSerializable("access_type", AccessType.PARCEL_WAREHOUS);
                    mBundle.putString("cabinetCode", cabinetCode);
                    mBundle.putString("orderId", orderId);
                    mBundle.putInt("position", pos);
                    IntentUtil.getInstance().startActivityResult(context, CaptureActivity.class, mBundle, Constants.PARCEL_WAREHOUS_SCAN_CODE);
                    // The dialog is hidden after the scanner starts.
                    hideExWareHouseDialog();
                });
        exWareHouseDialog.show();
    }

    /**
     * The order is significant: the chosen index is sent as "position", so reordering these
     * entries changes what the scanner flow receives.
     */
    public List<String> exWarehouseTypeList(){
        List<String> list = new ArrayList<>();
        list.add("仅出库");
        list.add("开箱并出库");
        return list;
    }

    /**
     * Same dismiss-then-null rule as the other hide methods.
     */
    public void hideExWareHouseDialog(){
        if(exWareHouseDialog!=null && exWareHouseDialog.isShowing()){
            exWareHouseDialog.dismiss();
            exWareHouseDialog = null;
        }
    }

}
