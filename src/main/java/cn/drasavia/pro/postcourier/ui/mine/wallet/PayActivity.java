/*
 * Recharge screen. The amount comes from a grid of preset denominations or from free text in the
 * amount field, and the payment goes either through WeChat or as a transfer from the withdrawable
 * balance passed in the intent. PayPresenter and InformationPresenter both report back through
 * onSuccess, and the code value selects the branch: account info, transfer, auto-transfer setting,
 * or WeChat order. The WeChat app's result comes back as a WxResultEvent on EventBus. A success
 * opens PaySucceedActivity with request code 1638, and when that screen returns 1638 this one
 * passes the same code on and closes.
 */
package cn.drasavia.pro.postcourier.ui.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.DenominationAdapter;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.contract.InformationContract;
import cn.drasavia.pro.postcourier.contract.PayContract;
import cn.drasavia.pro.postcourier.entity.InformationBean;
import cn.drasavia.pro.postcourier.entity.WeixinPayBean;
import cn.drasavia.pro.postcourier.event.WxResultEvent;
import cn.drasavia.pro.postcourier.presenter.InformationPresenter;
import cn.drasavia.pro.postcourier.presenter.PayPresenter;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.EditTextUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;
import cn.drasavia.pro.postcourier.view.ImgItemView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 充值
 */

public class PayActivity extends BaseActivity implements BaseAdapter.OnItemClickListener, CompoundButton.OnCheckedChangeListener, PayContract.View, InformationContract.View {

    @BindView(R.id.bt_define)
    CommonButton bt_define;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Must be checked, together with a payment method and a non-empty amount, before the confirm
     * button is enabled.
     */
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement; //同意微信支付协议
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.et_money)
    CommonEditText et_money;
    /**
     * cb_transfer (pay from balance) and cb_pay_way (WeChat) are kept mutually exclusive by
     * onCheckedChanged.
     */
    @BindView(R.id.cb_transfer)
    CheckBox cb_transfer;
    @BindView(R.id.cb_pay_way)
    CheckBox cb_pay_way;
    @BindView(R.id.iiv_auto_transfer)
    ImgItemView iiv_auto_transfer;
    @BindView(R.id.rl_transfer)
    RelativeLayout rl_transfer;
    @BindView(R.id.tv_auto_transfer_status)
    TextView tv_auto_transfer_status;
    @BindView(R.id.linear_auto_transfer)
    LinearLayout linear_auto_transfer;

    private PayPresenter mPresenter = null;
    private DenominationAdapter mAdapter = new DenominationAdapter(this);
    /**
     * Set from the last WeChat order response. Its rechargeId is needed when the success event
     * arrives.
     */
    private WeixinPayBean mPayBean = null;
    private IWXAPI msgApi;
    private Bundle mBundle = null;
    private InformationBean informationBean; //账户信息
    private InformationPresenter mInformationPresenter;
    /**
     * Withdrawable balance from the intent extra "withdraw". It is compared directly with the
     * amount in fen, and 0 hides both the transfer option and the auto-transfer entry.
     */
    private int withdraw = 0;   //可提现

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter must already be set when super.onCreate returns, or this call fails.
        mPresenter.showAgreementTips(tvAgreement);
        // Registration is paired with unregister in onDestroy, so WxResultEvent only reaches a
        // live screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initUI() {
        initTitleBar();
        commonIvRightScan.setVisibility(View.GONE);
        et_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter.setOnItemClickListener(this);
        recycler_view.setAdapter(mAdapter);
        bt_define.setText(getString(R.string.pay));
        // Disabled until setBtnOkStatus finds all its conditions met.
        bt_define.setEnabled(false);
    }

    @Override
    protected void initData() {
        withdraw = getIntent().getIntExtra("withdraw", 0);
        rl_transfer.setVisibility(withdraw == 0 ? View.GONE : View.VISIBLE);
        // With no withdrawable balance, WeChat is pre-selected because it is the only way to pay.
        cb_pay_way.setChecked(withdraw == 0);
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        mPresenter = new PayPresenter(this);
        mPresenter.attachView(this);
        mInformationPresenter = new InformationPresenter(this);
        mInformationPresenter.attachView(this);
        // Fills the grid with the presenter's denominations, then asks for account info, whose
        // answer comes back as code 1 in onSuccess.
        mAdapter.setData(mPresenter.getDenominationList());
        mInformationPresenter.getAccountInfo();
    }

    @Override
    public void onItemClick(int position) {
        // Tapping the already selected denomination does nothing.
        if (position == mAdapter.getPosition()) {
            return;
        }
        et_money.setText(mAdapter.data.get(position).denomination);
        // Moves the cursor to the end of the inserted amount.
        et_money.setSelection(mAdapter.data.get(position).denomination.length());
        setSelect(true, position);
    }

    @OnClick({R.id.bt_define, R.id.common_iv_right_scan, R.id.linear_auto_transfer})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_define:
                int num = 0;
                if (!TextUtils.isEmpty(et_money.getRealText())) {
                    // The typed yuan amount is converted to fen, so for example "10.5" becomes
                    // 1050.
                    num = MathUtil.getInstance().yuanTofen(et_money.getRealText()).intValue(); //交易金额 分为单位
                }
                if (num == 0) {
                    JlbApp.getApp().toast(getString(R.string.pay_money_hint));
                } else if (withdraw > 0 && cb_transfer.isChecked()) {
                    if (withdraw < num) {
                        JlbApp.getApp().toast(getString(R.string.transfer_money_no_full));
                        return;
                    }
                    mPresenter.withdrawTransferConsume(String.valueOf(num));
                } else if (num < 1000) {
                    JlbApp.getApp().toast(getString(R.string.pay_money_erro));
                } else if (!msgApi.isWXAppInstalled()) {
                    JlbApp.getApp().toast(getString(R.string.weixin_client_have_not_been_installed));
                } else if (msgApi.getWXAppSupportAPI() < 0x22000001) {
                    JlbApp.getApp().toast(getString(R.string.weixin_client_have_not_pay));
                } else {
                    mPresenter.requestPay(num + "");
                }
                break;
            case R.id.common_iv_right_scan:
                IntentUtil.getInstance().startActivity(this, ScanPayActivity.class);
                break;
            case R.id.linear_auto_transfer://自动转账
                if (informationBean != null) {
                    // The stored threshold and amount are divided by 100 before being passed to
                    // the dialog. Without account info, the dialog is not opened.
                    mPresenter.showConsumeSetDialog(informationBean.getTransferThreshold() / 100 + "", informationBean.getTransferAmount() / 100 + "");
                } else {
                    JlbApp.getApp().toast("未获取到信息，请稍后重试");
                }
                break;
        }
    }

    @OnCheckedChanged({R.id.cb_pay_way, R.id.cb_agreement, R.id.cb_transfer})
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {//如果是代码改变isChecked这里不走
            return;
        }
        switch (buttonView.getId()) {
            case R.id.cb_transfer:
                // Any user toggle of either method box clears the other, so at most one method is
                // checked and possibly neither.
                cb_pay_way.setChecked(false);
                break;
            case R.id.cb_pay_way:
                cb_transfer.setChecked(false);
                break;
        }
        setBtnOkStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume with the bounds 10 and 99999.99. When the callback fires, the
        // button state is re-evaluated and any denomination highlight is cleared, since the typed
        // amount may no longer match it.
        EditTextUtil.getInstance().setRegion2(et_money, 10, 99999.99, () -> {
            setBtnOkStatus();
            if (mAdapter.getPosition() != -1) {
                setSelect(false, -1);
            }
        });
    }

    //设置确定按钮的可用状态
    private void setBtnOkStatus() {
        if ((cb_transfer.isChecked() || cb_pay_way.isChecked()) && cb_agreement.isChecked() && !TextUtils.isEmpty(et_money.getRealText())) {
            bt_define.setEnabled(true);
        } else {
            bt_define.setEnabled(false);
        }
    }

    //点击面额 --- 选中 取消
    public void setSelect(boolean isClick, int position) {
        for (int i = 0; i < mAdapter.data.size(); i++) {
            if (isClick) {
                mAdapter.data.get(i).isSelect = i == position;
            } else {
                mAdapter.data.get(i).isSelect = false;
            }
        }
        mAdapter.setPosition(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int code, String message, Object data) {
        // The code tells which request answered: 1 is account info, 2 is the balance transfer, 3
        // is the auto-transfer setting, and any other code is treated as a WeChat prepay order.
        if (code == 1) {//用户账号信息获取
            informationBean = (InformationBean) data;
            if (informationBean != null) {
                // The auto-transfer entry is shown only when there is a withdrawable balance. Its
                // badge is green with "已设置" when getAutoTransfer is 1, and red with "未设置"
                // otherwise.
                linear_auto_transfer.setVisibility(withdraw == 0 ? View.GONE : View.VISIBLE);
                tv_auto_transfer_status.setBackground(informationBean.getAutoTransfer() == 1 ? ContextCompat.getDrawable(this, R.drawable.shape_6_bg_green) : ContextCompat.getDrawable(this, R.drawable.shape_6_bg_red));
                tv_auto_transfer_status.setText(informationBean.getAutoTransfer() == 1 ? "已设置" : "未设置");
            }
        } else if (code == 2) {//转帐支付
            JlbApp.getApp().toast(getString(R.string.withdraw_transfer_consume_success));
            finish();
        } else if (code == 3) { //设置提现消费
            // Account info is reloaded so the badge and the dialog defaults reflect the new
            // setting.
            mInformationPresenter.getAccountInfo();
            JlbApp.getApp().toast("设置成功");
            AlarmSoundUtil.getInstance().play(101);
            mPresenter.hideConsumeSetDialog();
        } else {    //微信支付
            // The prepay fields from the server are copied into a PayReq. The timestamp is
            // converted to a string first, because PayReq fields are strings.
            mPayBean = (WeixinPayBean) data;
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = mPayBean.partnerid;
            req.prepayId = mPayBean.prepayid;
            req.packageValue = mPayBean.packageValue;
            req.nonceStr = mPayBean.noncestr;
            req.timeStamp = MathUtil.getInstance().convertDigital2StrShort(mPayBean.timestamp);
            req.sign = mPayBean.sign;
            // sendReq returning false means WeChat could not be launched. When it succeeds, the
            // outcome arrives later as a WxResultEvent.
            if (!msgApi.sendReq(req)) { //拉起微信支付
                JlbApp.getApp().toast(getString(R.string.weixin_no_start_recharge));
            }
        }
    }

    @Override
    public void onFailure(int code, String message) {
        // Every failure, whatever its code or source request, shows the same order-creation toast.
        JlbApp.getApp().toast(getString(R.string.recharge_create_order_failed));
    }

    @Subscribe
    public void onEventMainThread(WxResultEvent event) {
        mBundle = new Bundle();
        // State -2 means the user cancelled and 0 means success; 1 shows the failure toast, and
        // any other state is ignored.
        switch (event.getState()) {
            case -2:    //事件 -2 用户取消
                JlbApp.getApp().toast(getString(R.string.wx_pay_customer_cancle));
                break;
            case 0: // 成功
                // A success event with no stored order is ignored, because rechargeId comes from
                // that order.
                if (mPayBean != null) {
                    mBundle.putInt("rechargeId", mPayBean.rechargeId);
                    IntentUtil.getInstance().startActivityResult(this, PaySucceedActivity.class, mBundle, 1638);
                }
                break;
            case 1:
                JlbApp.getApp().toast(getString(R.string.wx_pay_fail));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair of request code 1638 and result 1638 closes this screen. It passes 1638 on
        // to its own caller.
        if (requestCode == 1638 && resultCode == 1638) {
            setResult(1638);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The presenters are null-checked because they are only created in initData.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mInformationPresenter != null) {
            mInformationPresenter.detachView();
        }
    }
}
