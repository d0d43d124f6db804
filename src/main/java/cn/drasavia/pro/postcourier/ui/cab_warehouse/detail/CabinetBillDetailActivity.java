/*
 * Shows one cabinet order's details and the actions its status allows, with a single operation-log
 * tab under them. initData reads the extras and sets up the tab pager, then asks
 * ExpressQueryPresenter for the order; the presenter replies through onSuccess and onFailure with
 * an integer code that picks the branch. A code-0 reply stores the OrderDetailBean and setData
 * turns its fields into texts and button visibility. Each button click goes to the presenter,
 * often after a CommonDialog confirm. Most successful actions schedule a reload one second later
 * through MyHandler, which also posts ParcelRecordRefresh so the list can refetch. Leaving returns
 * the position and latest bean to the caller.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.ExpressQueryContract;
import cn.drasavia.pro.postcourier.entity.ChargeBean;
import cn.drasavia.pro.postcourier.entity.OrderDetailBean;
import cn.drasavia.pro.postcourier.event.ParcelRecordRefresh;
import cn.drasavia.pro.postcourier.presenter.ExpressQueryPresenter;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.ExpressQueryUpdatePhoneActivity;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.ReturnReasonActivity;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.fragment.ExpressQueryLogFragment;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonDialog;
import cn.drasavia.pro.postcourier.view.CustomViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 运单详情
 *
 * */

public class CabinetBillDetailActivity extends BaseActivity implements ExpressQueryContract.View,CompoundButton.OnCheckedChangeListener,ExpressQueryLogFragment.onErrorListener{

    /**
     * The only message MyHandler acts on; onDestroy also checks for it to see whether a delayed
     * reload is still pending.
     */
    private static final int CODE_DELAY_REFRESH = 1;
    @BindView(R.id.linear_pickup_code)
    LinearLayout linear_pickup_code;//取件码的布局
    @BindView(R.id.tv_pickup_code)
    TextView tv_pickup_code;//取件码
    @BindView(R.id.tv_status)
    TextView tv_status;  //运单的当前状态文字
    @BindView(R.id.tv_status_hint)
    TextView tv_status_hint; //运单的当前状态那一行中间的状态文字

    @BindView(R.id.tv_await_time)
    TextView tv_await_time;
    @BindView(R.id.tv_await_time_hint)
    TextView tv_await_time_hint;

    @BindView(R.id.cb_eyes)
    CheckBox cb_eyes;  //查看用户信息的眼睛
    @BindView(R.id.iv_call)
    ImageView iv_call;  //打电话的按钮
    @BindView(R.id.iv_update)
    ImageView iv_update;
    @BindView(R.id.tv_ocr_fail)
    TextView tv_ocr_fail;//OCR失败
    @BindView(R.id.tv_receiver_phone)
    TextView tv_receiver_phone; //收件人的电话号码
    @BindView(R.id.tv_receiver_name)
    TextView tv_receiver_name; //收件人的姓名
    @BindView(R.id.tv_sms_address)
    TextView tv_sms_address;  //短信里面的地址
    @BindView(R.id.tv_exp_code)
    TextView tv_exp_code;  //快递编码
    @BindView(R.id.tv_exp_name)
    TextView tv_exp_name; //快递名称
    @BindView(R.id.tv_df_tag)
    TextView tv_df_tag;
    @BindView(R.id.tv_dpd_tag)
    TextView tv_dpd_tag;
    @BindView(R.id.tv_hmd_tag)
    TextView tv_hmd_tag;
    @BindView(R.id.tv_notification_state)
    TextView tv_notification_state;
    @BindView(R.id.tv_reDeliver)
    TextView tv_reDeliver; //重新配送按钮
    @BindView(R.id.linear_money)
    LinearLayout linear_money;
    @BindView(R.id.tv_pick_pay)
    TextView tv_pick_pay;  //取件金额
    @BindView(R.id.tv_pick_real_pay)
    TextView tv_pick_real_pay;  //实际取件金额
    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;
    @BindView(R.id.tv_send_sms)
    TextView tv_send_sms; //重新发送短信按钮
    @BindView(R.id.tv_open)
    TextView tv_open;   //取柜开门
    @BindView(R.id.tv_return)
    TextView tv_return; //快递员退回
    @BindView(R.id.tv_sign_return)
    TextView tv_sign_return;  //签收退回的按钮
    @BindView(R.id.tv_cancel_deliver)
    TextView tv_cancel_deliver;
    @BindView(R.id.tv_confirm_deliver)
    TextView tv_confirm_deliver;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_ex_warehouse)
    TextView tv_ex_warehouse; //出库按钮
    @BindView(R.id.pager_viewpager)
    CustomViewPager viewPager;  //tablayout的viewpager
    @BindView(R.id.parent_lin)
    LinearLayout parent_lin;

    @BindView(R.id.vs_empty)
    ViewStub vs_empty; //空状态显示

    /**
     * Stays null until the first code-0 success and is replaced on every reload; the click
     * handlers, setData and backData all read it, and backData returns it as is.
     */
    OrderDetailBean mOrderDetailBean=null;

    private ExpressQueryPresenter mPresenter=null;
    private int isBackScan;
    /**
     * Taken from the extras and used for the first load, the log fragment argument and the
     * charge/open calls, while later reloads use mOrderDetailBean.id instead.
     */
    private String orderId="";
    /**
     * Never changed here; backData hands it back so the caller can tell which list row this detail
     * belongs to.
     */
    private int pos;
    private boolean isOrderHistory; //是否是订单历史页面进入的
    /**
     * Built in the same call as fragmentList, so index i of each list describes the same tab;
     * ViewPagerAdapter.getPageTitle relies on that.
     */
    private List<String> titleList=null;
    private ViewPagerAdapter mAdapter=null;
    /**
     * Each dialog is created anew on every click and set back to null by its hide method.
     */
    private CommonDialog returnDialog, openDialog, smsDialog, cancleDeliveryDialog, callDialog, payDialog; //退回，开门，重新发短信，取消配送，打电话，支付需要的弹窗
    /**
     * Remembers which flow asked for the charge check: 1 is set by the open button and 2 by the
     * return dialog, and handleChargeType reads it once the charge answer or payment confirm
     * arrives; at -1 neither open call is made.
     */
    private int chargeType=-1;
    private List<Fragment> fragmentList=null;
    /**
     * Built in the field initializer, so the no-argument Handler binds to the looper of the thread
     * that creates the activity, which is the main thread.
     */
    private MyHandler mHandler=new MyHandler(this);

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cabinet_bill_detail;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        // The title-bar back arrow takes the same path as the hardware back key, so both return
        // the result to the caller.
        commonBack.setOnClickListener(view -> backData());
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        if (intent!=null){
            Bundle extras=intent.getExtras();
            if (extras!=null){
                // Reading the extras must come before getFragmentList below, because that call
                // copies orderId into the log fragment's arguments once and never updates them.
                orderId=extras.getString("orderId"); //上一个页面传过来的订单号
                pos=extras.getInt("pos",0);   //上一个页面的列表的适配器的子条目的位置
                isBackScan=extras.getInt("isBackScan",-1);
                isOrderHistory=extras.getBoolean("isOrderHistory",false);
            }
        }
        //viewPager的适配器的操作
        mAdapter=new ViewPagerAdapter(getSupportFragmentManager(),getFragmentList());
        // getFragmentList has already been called for the adapter argument, so titleList exists
        // before the TabLayout asks for page titles.
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        //presenter的操作
        mPresenter=new ExpressQueryPresenter(this);
        mPresenter.attachView(this);
        // The reply comes back as onSuccess code 0 or onFailure code 0, and only then is
        // mOrderDetailBean set.
        mPresenter.getOrderInfoData(orderId);  //请求订单详情
    }

    @OnClick({R.id.iv_call,R.id.iv_update,R.id.tv_cancel_deliver,R.id.tv_confirm_deliver,R.id.tv_copy_exp_code,  //复制运单号
            R.id.tv_ex_warehouse,R.id.tv_open,R.id.tv_pickup_code,R.id.tv_reDeliver,R.id.tv_return,R.id.tv_send_sms,
            R.id.tv_sign_return,R.id.tv_exp_code})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_call:
                // The number is read when the button is tapped, so the dial dialog uses the bean
                // from the latest reload.
                String userPhone=mOrderDetailBean.userPhone;
                if (TextUtils.isEmpty(userPhone)){
                    JlbApp.mApp.toast("手机号为空");  //电话号码为空的提示
                    return;
                }
                callDialog=new CommonDialog(this).setDialogMessage(getString(R.string.skip_tel_title)).setRightText(getString(R.string.call)).setRightBtnClick(v -> {
                    hideCallDialog();
                    Intent intent=new Intent(Intent.ACTION_DIAL);  //系统自带的拨号界面
                    Uri data=Uri.parse("tel:"+userPhone);
                    intent.setData(data);
                    startActivity(intent);
                });
                callDialog.show();
                break;
            case R.id.iv_update:
                Bundle bundle=new Bundle();
                bundle.putString("orderId",mOrderDetailBean.id);
                bundle.putString("userName",mOrderDetailBean.userName);
                bundle.putString("userPhone",mOrderDetailBean.userPhone);
                // Request code 121 is shared with the sign-return screen; onActivityResult tells
                // them apart by result code only.
                IntentUtil.getInstance().startActivityResult(this, ExpressQueryUpdatePhoneActivity.class,bundle,121);  //修改电话号码的界面
                break;
            case R.id.tv_cancel_deliver:
                cancleDeliveryDialog=new CommonDialog(this).setDialogTitle(getString(R.string.reminder)).setDialogMessage(getString(R.string.cancle_delivery_sure))
                        .setRightText("确定").setRightBtnClick(v->{
                            // A successful cancel comes back as Constants.CABCLE_PRE_DELIVERY,
                            // which schedules the one-second reload.
                            mPresenter.cancleDelivery(mOrderDetailBean.id,mOrderDetailBean.storageId);  //取消配送，请求的是这条接口
                            hidecancleDeliveryDialog();
                        });
                cancleDeliveryDialog.show();
                break;
            case R.id.tv_confirm_deliver:
                mPresenter.confirmDelivery(mOrderDetailBean.id,mOrderDetailBean.storageId);  //确认配送，请求的是这条接口
                break;
            case R.id.tv_copy_exp_code:  //复制快递单号
            case R.id.tv_exp_code:
                // The raw expCode is copied, without the label prefix that setData puts in front
                // of it on screen.
                SystemUtils.getInstance().copyText(this, mOrderDetailBean.expCode);
                JlbApp.mApp.toast(getString(R.string.copy_success));  //复制快递单号成功
                break;
            case R.id.tv_ex_warehouse:  //出库按钮
                mPresenter.showExWareHouseDialog(this,mOrderDetailBean.cabinetCode,mOrderDetailBean.id+"");
                break;
            case R.id.tv_open:
                openDialog=new CommonDialog(this).setDialogMessage(getString(R.string.retrieve_open_sure)+"?").setRightText("确定").setRightBtnClick(v->{
                    hideOpenDialog();  //隐藏开门的dialog
                    chargeType=1;
                    // This starts the two-step open: the charge reply arrives as code 12, and
                    // handleChargeType then calls retrieveOpen because chargeType is 1.
                    mPresenter.retrieveCharge(orderId);   //请求检查是否需要收费，之后再调用取柜开门的接口
                });
                openDialog.show();
                break;
            case R.id.tv_pickup_code: //取件码
                SystemUtils.getInstance().copyText(this, mOrderDetailBean.pickupCode);  //复制取件码
                JlbApp.mApp.toast(getString(R.string.copy_success));
                break;
            case R.id.tv_reDeliver:
                // Replies with code 7 or 11 grey out and disable this button.
                mPresenter.reDelivery(mOrderDetailBean.id);  //重新配送
                break;
            case R.id.tv_return:
                showReturnDialog();  //快递员退回按钮
                break;
            case R.id.tv_send_sms:
                smsDialog=new CommonDialog(this).setDialogMessage(getString(R.string.resend_sms_sure)).setRightText(getString(R.string.define_ok)).setRightBtnClick(view1 -> {
                    hideSmsDialog();
                    mPresenter.repeatSms(mOrderDetailBean.id);
                });
                smsDialog.show(); //重新发送短信的dialog
                break;
            case R.id.tv_sign_return:
                Bundle bundle2=new Bundle();
                // The id is turned into a string by concatenation before it goes into the bundle.
                bundle2.putString("orderId",""+mOrderDetailBean.id);
                IntentUtil.getInstance().startActivityResult(this, ReturnReasonActivity.class,bundle2,121);  //退货原因的界面  签收退回
                break;
        }

    }

    @Override
    public void onSuccess(int code, String message, Object data) {
        // The presenter uses one code per request, so each code must stay unique across requests
        // for this switch to route replies correctly.
        switch (code){
            case 0:  //获取订单详情
                mOrderDetailBean= (OrderDetailBean) data;
                // The empty-state stub is hidden again here, so a retry after a failed load brings
                // the content back.
                vs_empty.setVisibility(View.GONE);
                parent_lin.setVisibility(View.VISIBLE);
                setData();
                break;
            case 12:  //获取费用：有金额则弹窗支付
                ChargeBean bean= (ChargeBean) data;
                // A null bean or an amount of 0 or less skips payment and goes straight to the
                // open call; for example, an amount of 200 shows the pay dialog first, and only
                // its right button goes on to open.
                if (bean!=null&&bean.amount>0){  //如果有金额，则显示缴费的dialog
                    showPayDialog(bean);
                }else {
                    handleChargeType();
                }
                break;
            case 2:
            case 4:
            case 10:
            case Constants.CABCLE_PRE_DELIVERY:
            case Constants.CONFIRM_DELIVERY:
            case Constants.COURIER_PICKUP:
                // sendEmptyMessageDelayed does not merge messages, so two successes within one
                // second queue two reloads and two list refreshes.
                mHandler.sendEmptyMessageDelayed(CODE_DELAY_REFRESH,1000); //操作成功之后，1s后重新请求订单详情
                break;
            case 7:
            case 11:
                // The button stays disabled until setData runs again; setData only changes its
                // visibility, not its enabled state or background.
                tv_reDeliver.setEnabled(false);
                tv_reDeliver.setBackgroundResource(R.drawable.shape_15_gray_circle2);
                break;
        }
    }

    private void showPayDialog(ChargeBean bean){
        // The amount is turned into a string and run through MathUtil.fenToyuan before it goes
        // into the payment_format string.
        payDialog=new CommonDialog(this).setDialogMessage(getString(R.string.payment_format,MathUtil.getInstance().fenToyuan(String.valueOf(bean.amount)))+"?").setRightText("确定").setRightBtnClick(view -> {
            hidePayDialog();
            handleChargeType();
        });
        payDialog.show();
    }

    /**
     * Reached either straight from the code-12 reply or from the pay dialog's confirm button, so
     * the open request goes out only after the charge check.
     */
    private void handleChargeType(){
        if (chargeType==1){
            mPresenter.retrieveOpen(orderId);   //请求取柜开门的接口
        }else if (chargeType==2){  //快递员退回之后，
            mPresenter.returnOpen(orderId,1,""); //再调用接口请求开门
        }
    }


    @Override
    public void onFailure(int code, String message) {
        // Only the detail load has a visible failure state; failures of the action requests change
        // nothing on this screen.
        switch(code){
            case 0:
                vs_empty.setVisibility(View.VISIBLE);  //获取订单详情失败之后，显示空状态
                parent_lin.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A refresh still pending reaches the list now; the details are not reloaded.
        if (mHandler.hasMessages(CODE_DELAY_REFRESH)) {
            refreshParcelRecordList();
        }
        // Passing null clears every pending message and callback, so handleMessage cannot run
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if(mPresenter!=null){
            mPresenter.detachView();
        }
    }



    private void setData(){
        // Both status views get the same text, and the default string replaces an empty or null
        // statusDesc.
        tv_status.setText(TextUtils.isEmpty(mOrderDetailBean.statusDesc)?getString(R.string.default_words):mOrderDetailBean.statusDesc);
        tv_status_hint.setText(TextUtils.isEmpty(mOrderDetailBean.statusDesc)?getString(R.string.default_words):mOrderDetailBean.statusDesc);

        tv_await_time.setVisibility((mOrderDetailBean.isDelay==1&&(mOrderDetailBean.status==1||mOrderDetailBean.status==2))?View.VISIBLE:View.GONE);
        // INVISIBLE keeps the hint's space in the layout without drawing it, while GONE in the
        // other cases drops it completely.
        tv_await_time_hint.setVisibility((mOrderDetailBean.isDelay==1&&(mOrderDetailBean.status==1||mOrderDetailBean.status==2))?View.INVISIBLE:View.GONE);  //只占位，不显示

        // When isIwristPhone is true the texts are left as they were, and only their visibility
        // above is updated.
        if(!SystemUtils.getInstance().isIwristPhone()){
            tv_await_time.setText(String.format(getString(R.string.await_time_format),mOrderDetailBean.delayTime));
            tv_await_time_hint.setText(String.format(getString(R.string.await_time_format),mOrderDetailBean.delayTime));
        }

        // Status -1 or 10 hides the pickup-code row; every other status shows it, using the
        // default string if the code is empty.
        linear_pickup_code.setVisibility(mOrderDetailBean.status==-1||mOrderDetailBean.status==10?View.GONE:View.VISIBLE);
        tv_pickup_code.setText(TextUtils.isEmpty(mOrderDetailBean.pickupCode)?getString(R.string.default_words):mOrderDetailBean.pickupCode);

        tv_ocr_fail.setVisibility(mOrderDetailBean.isOcrSuccess==1?View.GONE:View.VISIBLE);  //是否OCR识别成功
        tv_ocr_fail.setText(StringUtils.getInstance().getOcrStatus(mOrderDetailBean.ocrStatus)); //显示OCR失败

        iv_update.setVisibility(mOrderDetailBean.status==1||mOrderDetailBean.status==2?View.VISIBLE:View.GONE);  //状态为1或2时，可以修改电话号码
        // The number is concatenated with an empty string first, so a null userPhone reaches
        // isPhone as the text null.
        iv_call.setVisibility(StringUtils.getInstance().isPhone(""+mOrderDetailBean.userPhone)?View.VISIBLE:View.GONE);  //判断电话号码是否有效，无效的话，不显示打电话的按钮

        // Every reload shows the masked form, and the eye box is unchecked below to match it.
        tv_receiver_phone.setText(StringUtils.getInstance().getSafePhone(""+mOrderDetailBean.userPhone,false));  //查看用户信息打开眼睛，是可以查看原来的号码的
        tv_receiver_name.setText(""+mOrderDetailBean.userName);   //收件人姓名：
        tv_receiver_name.setVisibility(TextUtils.isEmpty(mOrderDetailBean.userName)?View.GONE:View.VISIBLE);
        // The listener checks isPressed, so this programmatic uncheck on a reload does not un-mask
        // the texts.
        cb_eyes.setChecked(false);
        cb_eyes.setOnCheckedChangeListener(this);

        tv_sms_address.setText(TextUtils.isEmpty(mOrderDetailBean.addr)?getString(R.string.default_words):mOrderDetailBean.addr);  //短信里面的地址
        // The label prefix is only added when expCode is not empty; otherwise the default string
        // is shown alone.
        tv_exp_code.setText(TextUtils.isEmpty(mOrderDetailBean.expCode)?getString(R.string.default_words):"运单号："+mOrderDetailBean.expCode);
        tv_exp_name.setText(TextUtils.isEmpty(mOrderDetailBean.expName)?getString(R.string.default_words):mOrderDetailBean.expName);

        tv_df_tag.setVisibility(mOrderDetailBean.isArrivePay==1?View.VISIBLE:View.GONE);
        tv_dpd_tag.setVisibility(mOrderDetailBean.isInventory==1?View.VISIBLE:View.GONE);
        tv_hmd_tag.setVisibility(mOrderDetailBean.isBlackUser==1&&mOrderDetailBean.status==1?View.VISIBLE:View.GONE); //状态为1并且isBlackUser是1的时候，才显示黑名单

        mPresenter.setTextColorBackground(mOrderDetailBean.noticeStatus,tv_notification_state);  //通知状态
        // Uses the same -1/10 rule as the pickup-code row, so the row and this state label always
        // appear or disappear together.
        tv_notification_state.setVisibility(mOrderDetailBean.status==-1||mOrderDetailBean.status==10?View.GONE:View.VISIBLE); //状态不为-1和10的时候，显示通知状态

        tv_reDeliver.setVisibility(mOrderDetailBean.status==2?View.VISIBLE:View.GONE);  //重新配送，只有状态为2的时候


        // Status 4 or 9 shows the retrieved amounts and every other status shows the pickup
        // amounts; in both cases a line is hidden only when the amount's text form is exactly "0".
        if (mOrderDetailBean.status==4||mOrderDetailBean.status==9){  //当取回的时候，显示退件费，实际退件费
            tv_pick_pay.setVisibility(TextUtils.equals(""+mOrderDetailBean.retrievedAmount,"0")?View.GONE:View.VISIBLE);  //退件费
            tv_pick_real_pay.setVisibility(TextUtils.equals(""+mOrderDetailBean.realRetrievedAmount,"0")?View.GONE:View.VISIBLE);  //实际退件费
            tv_pick_pay.setText(String.format(this.getString(R.string.get_back_pay_format),MathUtil.getInstance().fenToyuan(mOrderDetailBean.retrievedAmount)));
            tv_pick_real_pay.setText(String.format(this.getString(R.string.get_back_real_pay_format),MathUtil.getInstance().fenToyuan(mOrderDetailBean.realRetrievedAmount)));
        }else {
            tv_pick_pay.setVisibility(TextUtils.equals(""+mOrderDetailBean.pickupAmount,"0")?View.GONE:View.VISIBLE); //取件费
            tv_pick_real_pay.setVisibility(TextUtils.equals(""+mOrderDetailBean.realPickupAmount,"0")?View.GONE:View.VISIBLE); //实际取件费
            tv_pick_pay.setText(String.format(this.getString(R.string.pick_pay_format),MathUtil.getInstance().fenToyuan(mOrderDetailBean.pickupAmount)));
            tv_pick_real_pay.setText(String.format(this.getString(R.string.pick_real_pay_format),MathUtil.getInstance().fenToyuan(mOrderDetailBean.realPickupAmount)));
        }

        // This must run after the three tag views are set above, because it reads their
        // visibility: the tag row is hidden only when all three tags are GONE.
        ll_tag.setVisibility(tv_df_tag.getVisibility()==View.GONE&&tv_dpd_tag.getVisibility()==View.GONE&&tv_hmd_tag.getVisibility()==View.GONE?View.GONE:View.VISIBLE);
        tv_send_sms.setVisibility(mOrderDetailBean.status==2?View.VISIBLE:View.GONE);  //状态为2的时候，显示重新发送短信
        // Needs both isBackScan not equal to 1 and a status of 1, 2, 5 or 6; for example, status 6
        // with isBackScan 0 shows both this open button and the return button below.
        tv_open.setVisibility(mOrderDetailBean.isBackScan!=1&&(mOrderDetailBean.status==1||mOrderDetailBean.status==2||mOrderDetailBean.status==5||mOrderDetailBean.status==6)?View.VISIBLE:View.GONE);
        tv_sign_return.setVisibility(mOrderDetailBean.status==1||mOrderDetailBean.status==2?View.VISIBLE:View.GONE);

        tv_return.setVisibility(mOrderDetailBean.status==6&&mOrderDetailBean.isBackScan!=1?View.VISIBLE:View.GONE);  //状态为6并且isBackScan不为1时显示快递员退回的按钮
        tv_cancel_deliver.setVisibility(mOrderDetailBean.status==-1?View.VISIBLE:View.GONE);
        // Cancel needs only status -1, while confirm also needs a non-zero storageId, because it
        // sends storageId to the presenter.
        tv_confirm_deliver.setVisibility(mOrderDetailBean.status==-1&&mOrderDetailBean.storageId!=0?View.VISIBLE:View.GONE);
        tv_ex_warehouse.setVisibility(((mOrderDetailBean.status==1||mOrderDetailBean.status==2)&&mOrderDetailBean.courierPickup==1)?View.VISIBLE:View.GONE);

        // The list always holds one log fragment, so index 0 is always present; it gets the title
        // view and the new bean on every reload.
        if(getFragmentList().get(0)!=null){
            ((ExpressQueryLogFragment)getFragmentList().get(0)).setData(commonTitle,mOrderDetailBean);
        }

    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {  //查看用户信息，这是复选框的状态的改变
        // isPressed is true only for a touch by the user, so the setChecked(false) call in setData
        // does not reach the two setText calls below.
        if (compoundButton.isPressed()){
            tv_receiver_phone.setText(StringUtils.getInstance().getSafePhone(""+mOrderDetailBean.userPhone,isChecked));  //根据复选框点击之后的状态，决定是否原样显示
            tv_receiver_name.setText(StringUtils.getInstance().getSafeName(""+mOrderDetailBean.userName,isChecked));
        }
    }

    @Override
    public void onErrorClick() {
        // Reloads by the stored bean's id rather than orderId, just as the delayed refresh does.
        mPresenter.getOrderInfoData(mOrderDetailBean.id);  //点击重试的话：请求订单详情
    }

    /**
     * Built lazily and cached on the first call, so every later call returns the same fragment
     * instance and title list.
     */
    public List<Fragment> getFragmentList() {
        if (fragmentList!=null){
            return fragmentList;
        }
        titleList=new ArrayList<>();
        titleList.add("操作日志");
        fragmentList=new ArrayList<>();
        Bundle bundle=new Bundle();
        bundle.putString("orderId",orderId);   //传运单号给ExpressQueryLogFragment操作日志的界面
        ExpressQueryLogFragment mf=new ExpressQueryLogFragment();
        mf.setArguments(bundle);
        fragmentList.add(mf);
        return fragmentList;
    }


    /**
     * Holds the fragment list it is given and reads its titles from the outer titleList.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;

        public ViewPagerAdapter(FragmentManager fm,List<Fragment> list) {
            // With this behaviour only the current page's fragment moves up to RESUMED; the other
            // pages stop at STARTED.
            super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            fragmentList=list;
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }


    /**
     * Each hide method below dismisses only a showing dialog and drops the reference only then, so
     * calling one twice is harmless.
     */
    private void hideCallDialog(){
        if (callDialog!=null&&callDialog.isShowing()){
            callDialog.dismiss();
            callDialog=null;
        }
    }

    private void hideOpenDialog(){
        if (openDialog!=null&&openDialog.isShowing()){
            openDialog.dismiss();
            openDialog=null;
        }
    }

    private void hideSmsDialog(){
        if (smsDialog!=null&&smsDialog.isShowing()){
            smsDialog.dismiss();
            smsDialog=null;
        }
    }

    private void hidePayDialog(){
        if (payDialog!=null&&payDialog.isShowing()){
            payDialog.dismiss();
            payDialog=null;
        }
    }

    public void hidecancleDeliveryDialog(){
        if (cancleDeliveryDialog!=null&&cancleDeliveryDialog.isShowing()){
            cancleDeliveryDialog.dismiss();
            cancleDeliveryDialog=null;
        }
    }

    /**
     * Sets chargeType to 2 before the charge check, so handleChargeType later calls returnOpen for
     * this order instead of retrieveOpen.
     */
    private void showReturnDialog(){
        returnDialog=new CommonDialog(this).setDialogMessage(getString(R.string.return_sure)+"?").setRightText("确定").setRightBtnClick(view -> {
            hideReturnDialog();
            chargeType=2;
            mPresenter.retrieveCharge(orderId);  //先请求是否有金额，如果没有金额，则请求开门，如果有，则显示缴费的dialog，然后再调用开门的接口
        });
        returnDialog.show();
    }

    public void hideReturnDialog() {
        if (returnDialog != null && returnDialog.isShowing()) {
            returnDialog.dismiss();
            returnDialog = null;
        }
    }

    private void refreshParcelRecordList() { //在操作之后，通知列表重新请求
           // Posted on the default EventBus; any subscriber to ParcelRecordRefresh gets it, even
           // after this screen is destroyed.
           EventBus.getDefault().post(new ParcelRecordRefresh());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 121:
                // Only these two result codes trigger a reload and a list refresh; any other
                // result, such as a cancel, leaves the screen as it is.
                if (resultCode==Constants.EXPRESS_RETURN_SUCCESS_RESULTCODE||resultCode==Constants.EXPRESSQUERYDETAILS_UPDATAPHONE_RESULTCODE){
                    mPresenter.getOrderInfoData(mOrderDetailBean.id);   //在结果返回的时候，重新请求订单详情
                    refreshParcelRecordList();
                }
                break;
            case Constants.PARCEL_WAREHOUS_SCAN_CODE:
                if (data!=null){
                    String queryOrderId=data.getStringExtra("orderId");
                    // A missing position extra comes through as -1; a successful pickup replies
                    // with COURIER_PICKUP, which schedules the delayed reload.
                    int check=data.getIntExtra("position",-1);
                    mPresenter.requestCourierPickup(queryOrderId,check);
                }
                break;
        }
    }

    /**
     * Holds the activity only through a weak reference, so a queued message does not keep a
     * finished activity in memory.
     */
    private class MyHandler extends Handler{
        private WeakReference<CabinetBillDetailActivity> mActivity=null;

        public MyHandler(CabinetBillDetailActivity cabinetBillDetailActivity){
            mActivity=new WeakReference<>(cabinetBillDetailActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CabinetBillDetailActivity activity=mActivity.get();
            // If the activity has already been collected, the message is dropped without
            // reloading.
            if (activity!=null){
                switch(msg.what){
                    case CODE_DELAY_REFRESH:  //重新刷新当前页面
                        mPresenter.getOrderInfoData(mOrderDetailBean.id);  //请求订单详情
                        refreshParcelRecordList();  //通知列表重新请求
                        break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; backData sets the result and finishes before the
        // default key handling runs.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            backData();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void backData(){
        Intent intent=new Intent(); //点击返回，把这个条目的数据和位置返回给上一个列表的界面
        Bundle bundle=new Bundle();
        bundle.putInt("pos",pos);
        // The bean is null if the detail load never succeeded; the caller gets pos together with
        // the latest reloaded bean.
        bundle.putParcelable("details",mOrderDetailBean);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

}
