/*
 * Turns parcel-management screen actions into model requests and sends each result back through
 * the view's single onSuccess/onFailure pair, told apart by an integer code. Every network call
 * passes an anonymous MyObserver whose callbacks first check isViewAttached(), since the reply can
 * arrive after the view is gone. Confirmation dialogs chain into the calls: retrieveOpenDialog or
 * showReturnDialog leads to retrieveCharge, which either shows showPayDialog or goes straight to
 * retrieveOpen or returnOpen. The response codes 10003 and 10020 open a recharge dialog that leads
 * to WalletActivity. The class also builds the filter option lists and flow-layout labels, and it
 * keeps each dialog in a field so a matching hide method can dismiss it.
 */
package cn.drasavia.pro.postcourier.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BasePresenter;
import cn.drasavia.pro.postcourier.contract.ParcelManageContract;
import cn.drasavia.pro.postcourier.entity.BeDetainedBean;
import cn.drasavia.pro.postcourier.entity.ChargeBean;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.DeliveryOrderInfo;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;
import cn.drasavia.pro.postcourier.entity.ScreenPopBean;
import cn.drasavia.pro.postcourier.enums.AccessType;
import cn.drasavia.pro.postcourier.model.ParcelManageModel;
import cn.drasavia.pro.postcourier.net.BaseResponse;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.parcel_retrieval.ParcelRetrievalActivity;
import cn.drasavia.pro.postcourier.ui.common.CaptureActivity;
import cn.drasavia.pro.postcourier.ui.mine.IDCardActivity;
import cn.drasavia.pro.postcourier.ui.mine.wallet.WalletActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.DateUtils;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.view.CommonDialog;
import cn.drasavia.pro.postcourier.view.CommonDropDownDialog;
import cn.drasavia.pro.postcourier.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParcelManagePresenter extends BasePresenter<ParcelManageContract.View> implements ParcelManageContract.Presenter{
    /**
     * Used both for dialogs and for the (Activity) casts in the recharge and navigation handlers,
     * so those paths need an Activity context.
     */
    private Context mContext =null;
    /**
     * Built once in the constructor from the same context; every request in this class goes
     * through it.
     */
    private ParcelManageContract.Model mModel = null;
    /**
     * One field per dialog kind so the matching hide method can find it. Each show method
     * overwrites its field, so an earlier instance of the same kind is no longer tracked.
     */
    private CommonDialog callDialog,retryMessageDialog,moneyDialog,cancleDeliveryDialog,payDialog,returnDialog,mCommonDialog,retrieveOpenDialog;
    private CommonDropDownDialog exWareHouseDialog;
    /**
     * Built anew before each navigation that needs extras, in showCommonDialog and
     * showExWareHouseDialog.
     */
    private Bundle mBundle = null;
    /**
     * Set only by confirmDelivery's 10005 branch, to hand the consigneePhone text to
     * showCommonDialog.
     */
    private Map<String,String> mMap = null;
    /**
     * The model is created from the same context the presenter keeps, so both share its lifetime.
     */
    public ParcelManagePresenter(Context context) {
        mContext = context;
        mModel = new ParcelManageModel(context);
    }

    /**
     * List query with a fixed page size. Any non-null ParcelManageBean is reported with code 0,
     * while a null body or a failure is reported through onFailure(0, "null").
     */
    @Override
    public void requestParcelList(String wayCode, String statusList, int reportStatus, int delayTime, String expressId, String startTime, String endTime, String cab, int page) {
        // This local map shadows the mMap field and holds mixed value types, which the model
        // receives as request parameters.
        Map<String,Object> mMap = new HashMap<>();
        mMap.put("searchNumber",wayCode);
        // Concatenation makes cab a String whatever its source, unlike the overload below, which
        // passes cabCode as given.
        mMap.put("cabinetCode", ""+cab);
        mMap.put("statusList",statusList);
        mMap.put("reportStatus",reportStatus);
        mMap.put("delayTime",delayTime);
        mMap.put("expressId",expressId);
        mMap.put("startTime",startTime);
        mMap.put("endTime",endTime);
        mMap.put("page",page);
        // The page size is fixed at 10; callers only advance page.
        mMap.put("pSize", 10);
        mModel.requestParcelList(mMap, new MyObserver<ParcelManageBean>(mContext,false) {
            @Override
            protected void onSuccess(ParcelManageBean list) {
                if (!isViewAttached()) return;
                // A success with no body is treated like a failed load, so the view has only one
                // empty-state path to handle.
                if (list == null){
                    mView.onFailure(0,"null");
                    return;
                }
                mView.onSuccess(0,"",list);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<ParcelManageBean> response) {
                if (!isViewAttached()) return true;
                if (response.code==11001) {
                    mView.onFailure(response.code, response.msg);
                    return true;
                }
                return super.onHandleCode(response);
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                if (!isViewAttached()) return;
                mView.onFailure(0,"null");
            }
        });
    }

    /**
     * Same request as the override above, but with cabCode second and no special case for 11001,
     * so that code goes through MyObserver's default handling. The third parameter is a String
     * here and an int there, which is what keeps the two overloads apart.
     */
    public void requestParcelList(String wayCode, String cabCode, String statusList, int reportStatus, int delayTime, String expressId,String startTime,String endTime ,int page) {
        Map<String,Object> mMap = new HashMap<>();
        mMap.put("searchNumber",wayCode);
        mMap.put("cabinetCode", cabCode);
        mMap.put("statusList",statusList);
        mMap.put("reportStatus",reportStatus);
        mMap.put("delayTime",delayTime);
        mMap.put("expressId",expressId);
        mMap.put("startTime",startTime);
        mMap.put("endTime",endTime);
        mMap.put("page",page);
        mMap.put("pSize", 10);
        mModel.requestParcelList(mMap, new MyObserver<ParcelManageBean>(mContext,false) {
            @Override
            protected void onSuccess(ParcelManageBean list) {
                // The success and failure mapping matches the overload above: a null body and a
                // failure both reach onFailure with code 0.
                if (!isViewAttached()) return;
                if (list == null){
                    mView.onFailure(0,"null");
                    return;
                }
                mView.onSuccess(0,"",list);
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                if (!isViewAttached()) return;
                mView.onFailure(0,"null");
            }
        });
    }

    /**
     * Resends the notice for one order. Success gives only a sound and a toast; the view is not
     * notified.
     */
    @Override
    public void repeatSms(String orderid) {
        mModel.repeatSms(orderid, new MyObserver<Object>(mContext,true) {


            @Override
            public void onSuccess(Object list) {
                if (!isViewAttached()) return;
                AlarmSoundUtil.getInstance().play(101);
                JlbApp.getApp().toast(mContext.getString(R.string.repeat_sms_success));
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                if (response.code != 10003 && response.code != 10020){
                    if (isViewAttached()){
                        mView.onFailure(response.code,response.msg);
                    }
                    return super.onHandleCode(response);
                }
                // For 10003 and 10020 the recharge dialog opens WalletActivity but, unlike the
                // other recharge dialogs in this class, leaves the current activity running.
                AlarmSoundUtil.getInstance().play(104);
                moneyDialog = new CommonDialog(mContext).setDialogMessage(mContext.getString(R.string.amount_less)).setRightText(mContext.getString(R.string.go_recharge)).setRightBtnClick(view -> {
                    hideMoneyDialog();
                    IntentUtil.getInstance().startActivity((Activity) mContext, WalletActivity.class);
                });
                moneyDialog.show();
                return true;
            }
        });
    }

    @Override
    public void retrieveOpen(String orderId) {
        mModel.retrieveOpen(orderId, new MyObserver<Object>(mContext,true) {
            @Override
            protected void onSuccess(Object list) {
                if (!isViewAttached()) return;
                // The view's single onSuccess/onFailure tells operations apart by code. This class
                // uses 0 for lists, 10 for opening, 11 for redelivery, 12 for returns, and the
                // Constants CABCLE_PRE_DELIVERY for cancel, CONFIRM_DELIVERY for confirm,
                // COURIER_PICKUP for pickup and DELIVERY_FAILED for a failed confirm.
                mView.onSuccess(10,"",list);
            }

            // The recharge button here also finishes the current activity after starting
            // WalletActivity, so returning from the wallet does not land back on this screen.
            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                if (response.code != 10003 && response.code != 10020){
                    return super.onHandleCode(response);
                }
                AlarmSoundUtil.getInstance().play(104);
                moneyDialog = new CommonDialog(mContext).setDialogMessage(mContext.getString(R.string.amount_less)).setRightText(mContext.getString(R.string.go_recharge)).setRightBtnClick(view -> {
                    hideMoneyDialog();
                    IntentUtil.getInstance().startActivity((Activity) mContext, WalletActivity.class);
                    ((Activity)mContext).finish();
                });
                moneyDialog.show();
                return true;
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                AlarmSoundUtil.getInstance().play(102);
            }
        });
    }

    @Override
    public void requestDelayList(String cabCode,String wayCode,String expressId,int page) {
        Map<String,Object> mMap = new HashMap<>();
        mMap.put("cabinetCode", cabCode);
        mMap.put("searchNumber",wayCode);
        // This request uses the plural key expressIds, while the list query uses expressId.
        mMap.put("expressIds",expressId);
        mMap.put("page",page);
        mMap.put("pSize", 10);
        mModel.requestDelayList(mMap, new MyObserver<ParcelManageBean>(mContext,false) {
            @Override
            protected void onSuccess(ParcelManageBean list) {
                if (!isViewAttached()) return;
                if (list == null){
                    mView.onFailure(0,"null");
                    return;
                }
                mView.onSuccess(0,"",list);
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                if (!isViewAttached()) return;
                mView.onFailure(0,"null");
            }
        });
    }

    @Override
    public void returnOpen(String orderId, int type, String remark) {
        Map<String,Object> mapParams = new HashMap<>();
        mapParams.put("orderId",orderId);
        mapParams.put("type",type);
        mapParams.put("note",remark);
        mModel.returnOpen(mapParams, new MyObserver<Object>(mContext,false) {
            @Override
            protected void onSuccess(Object list) {
                if (!isViewAttached()) return;
                // A successful return gives a toast, a sound and view code 12, in that order.
                JlbApp.mApp.toast("退回成功");
                AlarmSoundUtil.getInstance().play(101);
                mView.onSuccess(12,"",list);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                if (response.code != 10003 && response.code != 10020){
                    return super.onHandleCode(response);
                }
                AlarmSoundUtil.getInstance().play(104);
                moneyDialog = new CommonDialog(mContext).setDialogMessage(mContext.getString(R.string.amount_less)).setRightText(mContext.getString(R.string.go_recharge)).setRightBtnClick(view -> {
                    hideMoneyDialog();
                    IntentUtil.getInstance().startActivity((Activity) mContext, WalletActivity.class);
                    ((Activity)mContext).finish();
                });
                moneyDialog.show();
                return true;
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                if (!isViewAttached()) return;
                mView.onFailure(12,"null");
            }
        });
    }


    /**
     * Returns the status labels from string resources in a fixed order. The list is built anew on
     * each call, so callers may change it freely.
     */
    public List<String> getOrderState(){
        List<String> mData = new ArrayList<>();
        mData.add(mContext.getString(R.string.to_take_order));
        mData.add(mContext.getString(R.string.to_be_checked_phone));
        mData.add(mContext.getString(R.string.to_be_delivered));
        mData.add(mContext.getString(R.string.have_outbound));
        mData.add(mContext.getString(R.string.has_been_returned));
        mData.add(mContext.getString(R.string.stay_send_back));
        mData.add(mContext.getString(R.string.abandon));
        mData.add(mContext.getString(R.string.has_fetch_out));
        return mData;
    }

    /**
     * The first entry comes from resources and the other three are literal strings.
     */
    public List<String> getNotificationState(){
        List<String> mData = new ArrayList<>();
        mData.add(mContext.getString(R.string.all));
        mData.add("发送中");
        mData.add("发送成功");
        mData.add("发送失败");
        return mData;
    }

    /**
     * "All" followed by eight detention-length labels taken from string resources.
     */
    public List<String> getOrderDays(){
        List<String> mData = new ArrayList<>();
        mData.add(mContext.getString(R.string.all));
        mData.add(mContext.getString(R.string.be_detained_one_days));
        mData.add(mContext.getString(R.string.be_detained_two_days));
        mData.add(mContext.getString(R.string.be_detained_three_days));
        mData.add(mContext.getString(R.string.be_detained_four_days));
        mData.add(mContext.getString(R.string.be_detained_five_days));
        mData.add(mContext.getString(R.string.be_detained_sixth_days));
        mData.add(mContext.getString(R.string.be_detained_seven_days));
        mData.add(mContext.getString(R.string.be_detained_one_eighth_days));
        return mData;
    }

    /**
     * The date ranges are computed when the method is called, so a list kept past midnight keeps
     * the old dates.
     */
    public List<ScreenPopBean> getScreenDate(){
        List<ScreenPopBean> mData = new ArrayList<>();
        // Only the first entry starts selected. getDateDaysFromToday(-15) to today covers the last 15
        // days plus today.
        mData.add(new ScreenPopBean("近15天",true,DateUtils.getDateDaysFromToday(-15),DateUtils.getTodayDate()));
        mData.add(new ScreenPopBean("今天",false,DateUtils.getTodayDate(),DateUtils.getTodayDate()));
        mData.add(new ScreenPopBean("昨天",false,DateUtils.getDateDaysFromToday(-1),DateUtils.getDateDaysFromToday(-1)));
        mData.add(new ScreenPopBean("近7天",false,DateUtils.getDateDaysFromToday(-7),DateUtils.getTodayDate()));
        mData.add(new ScreenPopBean("本月",false,DateUtils.getNowMonthFirstDay(),DateUtils.getNowMonthLastDay()));
        // The custom entry carries empty strings for both dates.
        mData.add(new ScreenPopBean("自定义",false,"",""));
        return mData;
    }

    /**
     * Two cabinet-scope options whose third value is empty; the first starts selected.
     */
    public List<ScreenPopBean> getScreenCab(){
        List<ScreenPopBean> mData = new ArrayList<>();
        mData.add(new ScreenPopBean("全部柜体",true,""));
        mData.add(new ScreenPopBean("单个柜体",false,""));
        return mData;
    }

    //拨打电话弹窗
    public void callDialog(Activity activity,String phone){
        // Confirming dismisses this dialog and then opens the dialer.
        callDialog = new CommonDialog(activity).setDialogMessage(activity.getString(R.string.skip_tel_title)).setRightText(activity.getString(R.string.call)).setRightBtnClick(view -> {
            hideCallDialog();
            // ACTION_DIAL puts the number in the dialer without placing the call, so no call
            // permission is needed.
            Intent it=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
            activity.startActivity(it);
        });
        callDialog.show();
    }

    //重发信息弹窗
    public void retryMessageDialog(Activity activity,String orderid){
        // The resend starts before this dialog is hidden; any recharge dialog from repeatSms is
        // built on mContext, not on this activity.
        retryMessageDialog = new CommonDialog(activity).setDialogTitle(activity.getString(R.string.reminder)).setDialogMessage(activity.getString(R.string.resend_sms_sure)).setRightText("确定").setRightBtnClick(view -> {
            repeatSms(orderid);
            hideRetryMessageDialog();
        });
        retryMessageDialog.show();
    }

    //取消派件弹窗
    public void cancleDeliveryDialog(Activity activity,String orderId,int type){
        // Confirming runs cancleDelivery with the same orderId and type, then hides this dialog.
        cancleDeliveryDialog = new CommonDialog(activity).setDialogTitle(activity.getString(R.string.reminder)).setDialogMessage(activity.getString(R.string.cancle_delivery_sure)).setRightText("确定").setRightBtnClick(view -> {
            cancleDelivery(orderId,type);
            hidecancleDeliveryDialog();
        });
        cancleDeliveryDialog.show();
    }

    /**
     * Asks for the charge before opening or returning. A positive amount goes through
     * showPayDialog first, while zero or no body proceeds at once. For example, amount 0 with
     * PARCEL_RETURN calls returnOpen(orderId, 1, "").
     */
    @Override
    public void retrieveCharge(String orderId,AccessType type) {
        mModel.retrieveCharge(orderId, new MyObserver<ChargeBean>(mContext,true) {
            @Override
            protected void onSuccess(ChargeBean ncBean) {
                if (!isViewAttached()) return;
                // A null body also takes the else branch, so the operation then proceeds without a
                // payment prompt.
                if (ncBean != null && ncBean.amount > 0){
                    showPayDialog(ncBean,orderId,type);
                    return;
                }else {
                    // Only PARCEL_RETRIEVAL and PARCEL_RETURN lead anywhere; any other AccessType
                    // does nothing after the charge check.
                    if (type == AccessType.PARCEL_RETRIEVAL){
                        retrieveOpen(orderId);
                    }else if (type==AccessType.PARCEL_RETURN){
                        returnOpen(orderId,1,"");
                    }
                }
            }

            @Override
            protected boolean onHandleCode(BaseResponse<ChargeBean> response) {
                if (response.code != 10003 && response.code != 10020){
                    return super.onHandleCode(response);
                }
                AlarmSoundUtil.getInstance().play(104);
                moneyDialog = new CommonDialog(mContext).setDialogMessage(mContext.getString(R.string.amount_less)).setRightText(mContext.getString(R.string.go_recharge)).setRightBtnClick(view -> {
                    hideMoneyDialog();
                    IntentUtil.getInstance().startActivity((Activity) mContext, WalletActivity.class);
                    ((Activity)mContext).finish();
                });
                moneyDialog.show();
                return true;
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
            }
        });
    }

    @Override
    public void reDelivery(int position,String orderId) {
        mModel.reDelivery(orderId, new MyObserver<Object>(mContext,true) {
            @Override
            protected void onSuccess(Object list) {
                if (!isViewAttached()) return;
                mView.onSuccess(11,"",position);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                if (response.code != 10003 && response.code != 10020){
                    // Code 7 is handled like a success: it plays a sound, shows a toast and passes
                    // 7 with the position to the view's onSuccess, so the view must accept code 7
                    // there as well as 11.
                    if (response.code==7){
                        AlarmSoundUtil.getInstance().play(109);
                        JlbApp.getApp().toast("订单已重投");
                        if (isViewAttached()){
                            mView.onSuccess(response.code,"",position);
                        }
                        return true;
                    }
                    return super.onHandleCode(response);
                }
                AlarmSoundUtil.getInstance().play(104);
                moneyDialog = new CommonDialog(mContext).setDialogMessage(mContext.getString(R.string.amount_less)).setRightText(mContext.getString(R.string.go_recharge)).setRightBtnClick(view -> {
                    hideMoneyDialog();
                    IntentUtil.getInstance().startActivity((Activity) mContext, WalletActivity.class);
                    ((Activity)mContext).finish();
                });
                moneyDialog.show();
                return true;
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                AlarmSoundUtil.getInstance().play(102);
            }
        });
    }

    @Override
    public void cancleDelivery(String orderId, int type) {
        mModel.cancleDelivery(orderId, type, new MyObserver<Object>(mContext,true) {
            @Override
            protected void onSuccess(Object list) {
                if (!isViewAttached()) return;
                JlbApp.mApp.toast(mContext.getString(R.string.define_success));
                AlarmSoundUtil.getInstance().play(114);
                mView.onSuccess(Constants.CABCLE_PRE_DELIVERY,"",list);
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                AlarmSoundUtil.getInstance().play(102);
            }
        });
    }

    @Override
    public void confirmDelivery(String orderId, int type) {
        mModel.confirmDelivery(orderId, type, new MyObserver<DeliveryOrderInfo>(mContext,true) {
            @Override
            protected void onSuccess(DeliveryOrderInfo list) {
                if (!isViewAttached()) return;
                JlbApp.mApp.toast(mContext.getString(R.string.define_success));
                AlarmSoundUtil.getInstance().play(111);
                mView.onSuccess(Constants.CONFIRM_DELIVERY,"",list);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<DeliveryOrderInfo> response) {
                // Code 10005 goes to the shared dialog instead of the base handling.
                if (response.code == 10005) {//订单屏蔽
                    mMap = new HashMap<>();
                    // The stored value is a fixed text, not the parcel's number. showCommonDialog
                    // places it into the phone_black_fotmat message as the phone.
                    mMap.put("consigneePhone","包裹手机号");
                    showCommonDialog(response,mMap);
                    return true;
                }
                return super.onHandleCode(response);
            }

            // The toast and sound come before the base handling, and the view is told only if
            // still attached, under DELIVERY_FAILED with the raw message.
            @Override
            protected void onFailure(Throwable e, String msg) {
                JlbApp.mApp.toast(""+msg);
                AlarmSoundUtil.getInstance().play(102);
                super.onFailure(e, msg);
                if (!isViewAttached()) return;
                mView.onFailure(Constants.DELIVERY_FAILED, msg);
            }
        });
    }

    @Override
    public void requestDelayCabList() {
        mModel.requestDelayCabList( new MyObserver<List<BeDetainedBean>>(mContext,false) {
            @Override
            protected void onSuccess(List<BeDetainedBean> list) {
                if (!isViewAttached()) return;
                // Unlike the paged lists, an empty list is also reported as a failure, so the view
                // never receives onSuccess with zero cabinets.
                if (list == null || list.size() == 0){
                    mView.onFailure(0,"null");
                    return;
                }
                mView.onSuccess(0,"",list);
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                if (!isViewAttached()) return;
                mView.onFailure(0,"null");
            }
        });
    }

    @Override
    public void requestCourierPickup(String wayCode, int freight) {
        mModel.requestCourierPickup(wayCode, freight, new MyObserver<Object>(mContext,true) {
            @Override
            protected void onSuccess(Object list) {
                if (!isViewAttached()) return;
                JlbApp.mApp.toast(mContext.getString(R.string.define_success));
                AlarmSoundUtil.getInstance().play(101);
                mView.onSuccess(Constants.COURIER_PICKUP,"",list);
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                AlarmSoundUtil.getInstance().play(102);
            }
        });
    }

    /**
     * Builds one shared alert for a server code. The switch picks a plain or HTML message, whether
     * the left button shows and the right button's text, and the right-button handler then picks a
     * follow-up screen. map is read only for 10010 (expressName), 10005 (consigneePhone) and, on
     * click, 10023 (cabinetCode), so other codes accept any map, including null.
     */
    public void showCommonDialog(BaseResponse<?> response, Map<String,String> map){
        String message = null;
        Spanned messageHtmlStr = null;
        // isLeft shows the left button, which only dismisses. It is set for the codes whose right
        // button offers an action.
        boolean isLeft = false;
        String rightText = mContext.getString(R.string.define_know);
        // The sound plays before the duplicate check below, so it sounds even when no new dialog
        // is shown.
        AlarmSoundUtil.getInstance().play(104);
        // Codes missing from this switch leave both messages null and keep the default right text.
        switch (response.code){
            case 10023:
            case 10024:
                isLeft = true;
                rightText = mContext.getString(R.string.goto_handle);
                message = response.msg;
                break;
            case 10201:
                message = mContext.getString(R.string.post_close);
                break;
            // The company name from the map is formatted into a resource string and rendered as
            // HTML.
            case 10010://暂不派送公司

                String strcompany = map.get("expressName");
                messageHtmlStr = Html.fromHtml(String.format(mContext.getString(R.string.company_no_delivery), strcompany));
                break;
            case 62205://未实名认证
                isLeft = true;
                rightText = mContext.getString(R.string.goto_auth_real_name);
                message = mContext.getString(R.string.no_auth_real_name);
                break;
            case 62207:
                message = response.msg;
                break;
            case 10002:
                message = mContext.getString(R.string.cab_ware_house_no_open);
                break;
            case 10005://包裹手机号为黑名单
                String phone = map.get("consigneePhone");
                // For example, map {"consigneePhone": ""} uses R.string.phoneCode's text, while a
                // non-empty value is inserted as is.
                messageHtmlStr = Html.fromHtml(mContext.getString(R.string.phone_black_fotmat, TextUtils.isEmpty(phone)? mContext.getString(R.string.phoneCode) : phone));
                break;
            case 10004://运单异常
                messageHtmlStr = Html.fromHtml(String.format(mContext.getString(R.string.order_is_problem), response.msg));
                break;
            case 10003:
            case 10020:
                isLeft = true;
                message = mContext.getString(R.string.amount_less);
                rightText = mContext.getString(R.string.go_recharge);
                break;
        }
        // A second dialog is skipped only while the view is attached and the previous one is still
        // showing; when detached, a new dialog replaces the field.
        if (isViewAttached()){
            if (mCommonDialog != null && mCommonDialog.isShowing()){
                return;
            }
        }
        String finalMessage = message;
        Spanned finalMessageHtmlStr = messageHtmlStr;
        String finalRightText = rightText;
        boolean finalIsLeft = isLeft;
        // Plain text wins whenever message is non-empty. Otherwise the HTML form is used, and that
        // may be null for unlisted codes.
        mCommonDialog = new CommonDialog(mContext).setDialogMessage(TextUtils.isEmpty(finalMessage)? finalMessageHtmlStr : finalMessage).setLeftVisiable(finalIsLeft).setRightText(finalRightText).setLeftBtnClick(view1 -> {
            mCommonDialog.dismiss();
        }).setRightBtnClick(view1 -> {
            mCommonDialog.dismiss();
            // The dialog is always dismissed, but the follow-up screen opens only while the view
            // is attached.
            if (!isViewAttached()) return;
            switch (response.code){
                case 10003:
                case 10020:
                    IntentUtil.getInstance().startActivity((Activity) mContext, WalletActivity.class);
                    ((Activity)mContext).finish();
                    break;
                case 62205://未实名认证
                    IntentUtil.getInstance().startActivity((Activity) mContext, IDCardActivity.class);
                    ((Activity)mContext).finish();
                    break;
                case 10023:
                    // 10023 sends the cabinet from the map with isDelayWay set, then finishes this
                    // activity; 10024 shares its text but falls to default here.
                    mBundle = new Bundle();
                    mBundle.putString("cabinetCode",map.get("cabinetCode"));
                    mBundle.putBoolean("isDelayWay",true);
                    IntentUtil.getInstance().startActivity((Activity) mContext, ParcelRetrievalActivity.class,mBundle);
                    ((Activity)mContext).finish();
                    break;
                default:
                    break;
            }
        });
        mCommonDialog.show();
    }

    public void hideCommonDialog(){
        if (mCommonDialog != null && mCommonDialog.isShowing()){
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }

    }

    /**
     * type 1 goes through retrieveCharge, so a fee is confirmed first; any other type opens
     * directly with no charge check.
     */
    public void retrieveOpenDialog(Activity activity,String orderId,int type){
        retrieveOpenDialog = new CommonDialog(activity).setDialogTitle(activity.getString(R.string.reminder)).setDialogMessage(activity.getString(R.string.retrieve_open_sure)+"?").setRightText("确定").setRightBtnClick(view -> {
            if (type == 1){
                retrieveCharge(orderId,AccessType.PARCEL_RETRIEVAL);
            }else {
                retrieveOpen(orderId);
            }
            hideRetrieveOpenDialog();
        });
        retrieveOpenDialog.show();
    }

    public void showPayDialog(ChargeBean mChargeBean, String orderId, AccessType type){
        // Only reached with amount > 0 from retrieveCharge. The amount is formatted through
        // MathUtil.fenToyuan before it goes into the payment_format message.
        payDialog = new CommonDialog(mContext).setDialogMessage(mContext.getString(R.string.payment_format, MathUtil.getInstance().fenToyuan(String.valueOf(mChargeBean.amount)))+"?").setRightText("确定").setRightBtnClick(view -> {
            hidePayDialog();
            // The branches match retrieveCharge's no-charge path, so paying and free cases end in
            // the same call.
            if (type == AccessType.PARCEL_RETRIEVAL){
                retrieveOpen(orderId);
            }else if (type==AccessType.PARCEL_RETURN){
                returnOpen(orderId,1,"");
            }
        });
        payDialog.show();
    }

    public void showExWareHouseDialog(Activity activity, String cabinetCode, String orderId){
        // posi is the index in exWarehouseTypeList, so that list's order decides what
        // CaptureActivity receives. PARCEL_WAREHOUS_SCAN_CODE is the request code the result comes back under.
        exWareHouseDialog = new CommonDropDownDialog(activity).setDialogTitle("提示").setDialogDes("").setDialogHint("请选择操作类型").setDialogAdapterData(exWarehouseTypeList()).setRightText("确定").setRightClickListener((posi, content) -> {
            // A new Bundle per selection; posi is 0 or 1, from exWarehouseTypeList's two entries.
            mBundle = new Bundle();
            mBundle.putSerializable("access_type", AccessType.PARCEL_WAREHOUS);
            mBundle.putString("cabinetCode",cabinetCode);
            mBundle.putString("orderId",orderId);
            mBundle.putInt("position",posi);
            IntentUtil.getInstance().startActivityResult(activity, CaptureActivity.class,mBundle,Constants.PARCEL_WAREHOUS_SCAN_CODE);
            hideExWareHouseDialog();
        });
        exWareHouseDialog.show();
    }

    /**
     * Confirming hides this dialog and then checks the charge for a return, which ends in
     * showPayDialog or returnOpen(orderId, 1, "").
     */
    public void showReturnDialog(String orderId){
        returnDialog = new CommonDialog(mContext).setDialogMessage(mContext.getString(R.string.return_sure)+"?").setRightText("确定").setRightBtnClick(view -> {
            hideReturnDialog();
            retrieveCharge(orderId,AccessType.PARCEL_RETURN);
        });
        returnDialog.show();
    }

    /**
     * Entry order is the contract with showExWareHouseDialog, which forwards the chosen index as
     * "position".
     */
    public List<String> exWarehouseTypeList(){
        List<String> mData = new ArrayList<>();
        mData.add("仅出库");
        mData.add("开箱并出库");
        return mData;
    }

    /**
     * Shows one label per status count and also toasts all counts together. A null or empty list
     * returns before removeAllViews, so existing labels stay, unlike in the other overload.
     */
    public void setFlowLayout(Activity mContext, FlowLayout flowLabels, List<ParcelManageBean.NumberBean> name){
        if (name==null){
            return;
        }
        if (name.isEmpty()){
            return;
        }
        // The buffer feeds the toast and ts feeds the labels; both are built in one pass over the
        // list.
        StringBuffer buffer = new StringBuffer();
        List<String> ts = new ArrayList<>();
        flowLabels.removeAllViews();
        for (int j = 0;j<name.size();j++){
            // For example, an entry with count 3 gives "name：3" in the toast and "name：3条" as a
            // label, where name is getOrderStatusName(type).
            buffer.append(StringUtils.getInstance().getOrderStatusName(name.get(j).type)+"："+name.get(j).count);
            ts.add(StringUtils.getInstance().getOrderStatusName(name.get(j).type)+"："+name.get(j).count+"条");
        }
        // The list is non-empty here, so the buffer always has content and the toast always shows.
        if (buffer.length() > 0){
            JlbApp.getApp().toast(buffer.toString());
        }
        for (int i = 0;i<ts.size();i++){
            // Inflating with a null parent ignores the layout's root layout parameters, so
            // FlowLayout's addView defaults apply.
            View view  = LayoutInflater.from(mContext).inflate(R.layout.item_flow_labels,null);
            TextView tv = view.findViewById(R.id.tv_flow_name);
            tv.setText(ts.get(i));
            flowLabels.addView(view);
        }
    }

    /**
     * Returns one unselected entry per company, with "全部" inserted first, selected and with id 0.
     * For example, two companies give three entries.
     */
    public List<ScreenPopBean> getExpressCompany(List<CourierCompanyBean> expressList){
        List<ScreenPopBean> mData = new ArrayList<>();
        for (CourierCompanyBean data : expressList) {
            mData.add(new ScreenPopBean(data.name,false,data.id));
        }
        mData.add(0,new ScreenPopBean("全部",true,0));
        return mData;
    }

    /**
     * Only the second entry's selection follows isYuTou; the others start unselected. The last two
     * constructor values are passed to ScreenPopBean as given.
     */
    public List<ScreenPopBean> getStayOutFilterType(boolean isYuTou){
        List<ScreenPopBean> mData = new ArrayList<>();
        mData.add(new ScreenPopBean("通知失败",false,0,2));
        mData.add(new ScreenPopBean("滞留件",isYuTou,1,-1));
        mData.add(new ScreenPopBean("待退回",false,2,6));
        mData.add(new ScreenPopBean("预投递",false,3,-1));
        return mData;
    }

    /**
     * Storage filters carry their values as strings; "全部" carries an empty string and starts
     * selected.
     */
    public List<ScreenPopBean> getScreenStorageType(){
        List<ScreenPopBean> mData = new ArrayList<>();
        mData.add(new ScreenPopBean("全部",true,""));
        mData.add(new ScreenPopBean("货架",false,"1"));
        mData.add(new ScreenPopBean("柜体",false,"3"));
        mData.add(new ScreenPopBean("暂存区",false,"4"));
        return mData;
    }

    /**
     * Builds dispatch parameters with userType fixed at 2. isOpen 0 or 1 adds "open"; -1 or below
     * leaves it out.
     */
    private Map<String,Object> requestSubmitDispatchOutPamams(String orderids, int isOpen){
        Map<String,Object> mapParams = new HashMap<>();
        mapParams.put("orderIdList",orderids);
        mapParams.put("userType",2 );
        if (isOpen > -1){
            mapParams.put("open", isOpen);
        }
        return mapParams;
    }

    /**
     * This and the other hide methods below dismiss and clear their field only while the dialog
     * shows, so calling them twice has no further effect.
     */
    public void hideCallDialog(){
        if (callDialog != null && callDialog.isShowing()){
            callDialog.dismiss();
            callDialog = null;
        }
    }

    public void hideRetryMessageDialog(){
        if (retryMessageDialog != null && retryMessageDialog.isShowing()){
            retryMessageDialog.dismiss();
            retryMessageDialog = null;
        }
    }

    public void hidecancleDeliveryDialog(){
        if (cancleDeliveryDialog != null && cancleDeliveryDialog.isShowing()){
            cancleDeliveryDialog.dismiss();
            cancleDeliveryDialog = null;
        }
    }

    public void hideRetrieveOpenDialog(){
        if (retrieveOpenDialog != null && retrieveOpenDialog.isShowing()){
            retrieveOpenDialog.dismiss();
            retrieveOpenDialog = null;
        }
    }

    public void hideMoneyDialog(){
        if (moneyDialog != null && moneyDialog.isShowing()){
            moneyDialog.dismiss();
            moneyDialog = null;
        }
    }

    public void hideExWareHouseDialog(){
        if (exWareHouseDialog != null && exWareHouseDialog.isShowing()){
            exWareHouseDialog.dismiss();
            exWareHouseDialog = null;
        }
    }

    public void hidePayDialog(){
        if (payDialog != null && payDialog.isShowing()){
            payDialog.dismiss();
            payDialog = null;
        }
    }

    public void hideReturnDialog(){
        if (returnDialog != null && returnDialog.isShowing()){
            returnDialog.dismiss();
            returnDialog = null;
        }
    }

    /**
     * Clears the layout first, so a null or empty list leaves it empty, then adds one clickable
     * label per string.
     */
    public void setFlowLayout(Context context, FlowLayout flowLabels, List<String> name, OnFlowItemClickListener mListener){
        flowLabels.removeAllViews();
        if (name == null || name.isEmpty()){
            return;
        }
        for (int i = 0;i<name.size();i++){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The cast means context must be an Activity.
            View view  = LayoutInflater.from((Activity)context).inflate(R.layout.item_flow_labels2,null);
            TextView tv = view.findViewById(R.id.tv_flow_name);
            tv.setText(name.get(i));
            // The listener receives the label's current text, not its index, so duplicate strings
            // cannot be told apart.
            tv.setOnClickListener(v -> {
                if (mListener!=null){
                    mListener.onFlowItemClick(tv.getText().toString());
                }
            });
            // Each label gets its own WRAP_CONTENT params, unlike the other overload, which relies
            // on FlowLayout's defaults.
            flowLabels.addView(view,layoutParams);
        }
    }

    /**
     * Callback for the clickable labels above; content is the tapped label's text.
     */
    public interface OnFlowItemClickListener {
        void onFlowItemClick(String content);
    }

}
