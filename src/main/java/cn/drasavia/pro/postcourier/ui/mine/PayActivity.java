/*
 * Recharge screen where the user picks a denomination from a three-column grid or types an amount
 * in yuan. The payment goes either by transfer from a withdrawable balance, passed in fen as the
 * "withdraw" extra, or through WeChat Pay. Pressing pay converts the amount to fen and calls
 * withdrawTransferConsume or requestPay on PayPresenter. onSuccess with code 2 ends a transfer;
 * any other code carries a WeixinPayBean that becomes a PayReq sent to the WeChat client. The
 * payment outcome comes back as a WxResultEvent over EventBus. Success opens PaySucceedActivity
 * with request code 1638, and its 1638 result is passed back to this screen's caller.
 */
package cn.drasavia.pro.postcourier.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cn.drasavia.pro.postcourier.contract.PayContract;
import cn.drasavia.pro.postcourier.entity.WeixinPayBean;
import cn.drasavia.pro.postcourier.event.WxResultEvent;
import cn.drasavia.pro.postcourier.presenter.PayPresenter;
import cn.drasavia.pro.postcourier.utils.EditTextUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayActivity extends BaseActivity implements BaseAdapter.OnItemClickListener, CompoundButton.OnCheckedChangeListener, PayContract.View {

    @BindView(R.id.bt_define)
    CommonButton bt_define;

    @BindView(R.id.et_money)
    CommonEditText et_money;

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @BindView(R.id.cb_pay_way)
    CheckBox cb_pay_way;

    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    // 可转账金额，单位为分
    private int withdraw = 0;

    @BindView(R.id.rl_transfer)
    RelativeLayout rl_transfer;

    @BindView(R.id.cb_transfer)
    CheckBox cb_transfer;



    private PayPresenter mPresenter = null;

    /**
     * The adapter's position is -1 while no denomination is selected.
     */
    private DenominationAdapter mAdapter = new DenominationAdapter(this);
    private IWXAPI msgApi;

    /**
     * Filled in onSuccess when an order is created and read later for rechargeId. While it is
     * null, a success event opens nothing.
     */
    private WeixinPayBean mPayBean = null;

    private Bundle mBundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter.showAgreementTips(tvAgreement);
        // 注册eventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initUI() {
        initTitleBar();
        // The decimal flag lets yuan amounts such as "12.50" be typed.
        et_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter.setOnItemClickListener(this);
        recycler_view.setAdapter(mAdapter);

        bt_define.setText(getString(R.string.pay));
        // Stays disabled until setBtnOkStatus finds a method, the agreement and an amount all set.
        bt_define.setEnabled(false);
    }

    @Override
    protected void initData() {
        withdraw = getIntent().getIntExtra("withdraw", 0);
        rl_transfer.setVisibility(withdraw == 0 ? View.GONE : View.VISIBLE);
        // With no balance, WeChat Pay starts checked. With a balance, neither method box starts
        // checked and the user must choose one.
        cb_pay_way.setChecked(withdraw == 0);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // 将应用的appId注册到微信
        msgApi.registerApp("YOUR_WX_APP_ID");

        mPresenter = new PayPresenter(this);
        mPresenter.attachView(this);
        mAdapter.setData(mPresenter.getDenominationList());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pay;
    }

    @Override
    public void onItemClick(int position) {
        // Tapping the denomination that is already selected does nothing. Otherwise its text fills
        // the amount field with the cursor at the end. setSelect runs after setText, so this
        // selection is the final state even if a text-change callback cleared the selection first.
        if (position != mAdapter.getPosition()) {
            et_money.setText(mAdapter.data.get(position).denomination);
            et_money.setSelection(mAdapter.data.get(position).denomination.length());
            setSelect(true, position);
        }
    }

    @OnClick({R.id.bt_define})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_define:
                // yuanTofen turns the yuan text into fen, the same unit as withdraw, so the two
                // can be compared directly. An empty field counts as 0.
                int money = TextUtils.isEmpty(et_money.getRealText()) ? 0 : MathUtil.getInstance().yuanTofen(et_money.getRealText()).intValue();
                if (money == 0) {
                    JlbApp.getApp().toast(getString(R.string.pay_money_hint));
                    return;
                }

                // The transfer path needs a balance and the transfer box checked, and the balance
                // must cover the amount. Example: withdraw 1000 and money 1250 shows a toast;
                // money 800 sends "800".
                if (withdraw > 0 && cb_transfer.isChecked()) {
                    if (withdraw < money) {
                        JlbApp.getApp().toast(getString(R.string.transfer_money_no_full));
                    } else {
                        mPresenter.withdrawTransferConsume(String.valueOf(money));
                    }
                } else {
                    // Before requesting an order, the WeChat path checks that the client is
                    // installed and that its supported API level reaches the minimum compared
                    // here. The amount is sent as a fen string.
                    if (!msgApi.isWXAppInstalled()) {
                        JlbApp.getApp().toast(getString(R.string.weixin_client_have_not_been_installed));
                    } else if (msgApi.getWXAppSupportAPI() < 0x22000001) {
                        JlbApp.getApp().toast(getString(R.string.weixin_client_have_not_pay));
                    } else {
                        mPresenter.requestPay(money + "");
                    }
                }
                break;
        }
    }

    @OnCheckedChanged({R.id.cb_agreement, R.id.cb_pay_way, R.id.cb_transfer})
    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isOk) {
        // isPressed filters out the programmatic setChecked calls below and in initData, so only a
        // user's tap is handled and the handler is not re-entered.
        if (!checkBox.isPressed()) return;//如果不是手动点击，不处理
        switch (checkBox.getId()) {
            // A tap on either method box clears the other, so at most one method stays checked.
            case R.id.cb_pay_way:
                cb_transfer.setChecked(false);
                break;

            case R.id.cb_transfer:
                cb_pay_way.setChecked(false);
                break;
        }
        setBtnOkStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on every resume and given the bounds 0.01 and 99999.99. The callback
        // re-checks the button and clears any grid selection, so a typed custom amount deselects
        // the denomination.
        EditTextUtil.getInstance().setRegion2(et_money, 0.01, 99999.99, () -> {
            setBtnOkStatus();
            if (mAdapter.getPosition() != -1) {
                setSelect(false, -1);
            }
        });
    }

    /**
     * The button is enabled only when a method box is checked, the agreement box is checked and
     * the amount text is non-empty.
     */
    private void setBtnOkStatus() {
        if ((cb_transfer.isChecked() || cb_pay_way.isChecked()) && cb_agreement.isChecked()//勾选的充值方式
                && !TextUtils.isEmpty(et_money.getRealText())) {
            bt_define.setEnabled(true);
        } else {
            bt_define.setEnabled(false);
        }
    }

    // 设置面额选中
    public void setSelect(boolean select, int position) {
        for (int i = 0; i < mAdapter.data.size(); i++) {
            if (select) {
                mAdapter.data.get(i).isSelect = (i == position);
            } else {
                mAdapter.data.get(i).isSelect = false;
            }
        }
        mAdapter.setPosition(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int code, String msg, Object o) {
        // Code 2 is handled as a completed balance transfer. Any other code is handled as a
        // created WeChat order whose object must be a WeixinPayBean.
        if (code == 2 ) {
            JlbApp.getApp().toast(getString(R.string.withdraw_transfer_consume_success));
            finish();
        }else {
            mPayBean = (WeixinPayBean) o;
            PayReq req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = mPayBean.partnerid;
            req.prepayId = mPayBean.prepayid;
            req.packageValue = mPayBean.packageValue;
            req.nonceStr = mPayBean.noncestr;
            // PayReq takes the timestamp as a String, so the numeric value is converted first.
            req.timeStamp = MathUtil.getInstance().convertDigital2StrShort(mPayBean.timestamp);
            req.sign = mPayBean.sign;
            // A false return means the request never reached the client. When it does reach the
            // client, the outcome arrives later through onEventMainThread.
            if (!msgApi.sendReq(req)) {
                JlbApp.getApp().toast(getString(R.string.weixin_no_start_recharge));
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        JlbApp.getApp().toast(getString(R.string.recharge_create_order_failed));
    }

    @Subscribe
    public void onEventMainThread(WxResultEvent event) {
        mBundle = new Bundle();
        switch (event.getState()) {
            case -2:
                // 点击取消
                JlbApp.getApp().toast(getString(R.string.wx_pay_customer_cancle));
                break;
            case 0:
                if (mPayBean != null) {
                    // 前往支付结果页面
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
        // Both codes must be 1638. PaySucceedActivity sets 1638 when its confirm button is
        // pressed, and this screen forwards that result and closes.
        if (requestCode == 1638 && resultCode == 1638) {
            setResult(1638);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销eventBus
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) mPresenter.detachView();
    }
}
