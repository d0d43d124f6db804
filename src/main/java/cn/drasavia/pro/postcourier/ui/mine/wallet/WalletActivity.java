/*
 * Shows the user's wallet. Each time the screen resumes it asks WalletPresenter for wallet data,
 * and onSuccess with tag 3 fills in the consumption and withdrawable totals and sets the buttons'
 * enabled state. Clicks open capital details, the pay screen or the withdrawal screen, or show an
 * explanation dialog whose text is held in hintWords. The pay screen is launched for a result with
 * code 1638, and a matching result makes this screen return 1638 itself and close.
 */
package cn.drasavia.pro.postcourier.ui.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.InformationContract;
import cn.drasavia.pro.postcourier.contract.WalletContract;
import cn.drasavia.pro.postcourier.entity.WalletBean;
import cn.drasavia.pro.postcourier.presenter.WalletPresenter;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonDialog;

public class WalletActivity extends BaseActivity implements WalletContract.View, InformationContract.View {


    @BindView(R.id.tv_consume)
    TextView tv_consume;
    @BindView(R.id.tv_withdraw)
    TextView tv_withdraw;
    @BindView(R.id.bt_define)
    CommonButton bt_define;
    @BindView(R.id.btn_jump)
    CommonButton btn_jump;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.rl_withdraw)
    RelativeLayout rl_withdraw;
    @BindView(R.id.btn_withdraw)
    CommonButton btn_withdraw;


    private WalletPresenter mPresenter = null;
    private Bundle mBundle;
    /**
     * Holds the message for the next explanation dialog. A click sets it just before
     * showExplainDialog, and the dialog's button resets it to empty.
     */
    private String hintWords = "";
    private CommonDialog explainDialog;//说明对话框
    private WalletBean walletBean;
    /**
     * Holds the raw withdrawable value from the last wallet response, as returned by
     * getIncomeAccount; it stays 0 until the first response arrives.
     */
    private int withdraw;
    private int userRole;//用户角色
//======================override methods area =======================//

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        bt_define.setText(getString(R.string.capital_details));
        ll_bottom.setBackgroundColor(ContextCompat.getColor(this, R.color.common_bg));
    }

    @Override
    protected void initData() {
        mPresenter = new WalletPresenter(this);
        mPresenter.attachView(this);
    }


    @OnClick({R.id.btn_jump, R.id.cb_pay, R.id.bt_define, R.id.iv_consumption_money, R.id.iv_withdraw_money, R.id.btn_withdraw})
    @Override
    public void onClick(View v) {
        // A fresh bundle is made per click, so no extras carry over from an earlier click; the
        // cb_pay branch passes it empty.
        mBundle = new Bundle();
        switch (v.getId()) {
            case R.id.bt_define:
                //资金明细
                IntentUtil.getInstance().startActivity(this, CapitalDetailsActivity.class);
                break;
            case R.id.btn_jump:
                // Reads walletBean, which is set only in onSuccess, and passes its income amount
                // to the pay screen under the key withdraw.
                mBundle.putInt("withdraw", walletBean.getIncomeAccount());
                IntentUtil.getInstance().startActivityResult(this, PayActivity.class, mBundle, 1638);
                break;
            // Example: a withdrawable value of 99 shows the minimum-amount toast and stops, while
            // 100 or more opens the withdrawal screen.
            case R.id.btn_withdraw://提现
                // 金额以分计，最低 100 分
                if (withdraw < 100) {
                    JlbApp.getApp().toast(getString(R.string.minimum_money));
                    return;
                }
                // Passes the displayed, already converted text rather than the raw integer.
                mBundle.putString("amount", tv_withdraw.getText().toString());
                IntentUtil.getInstance().startActivity(WalletActivity.this, WithdrawDepositActivity.class, mBundle);
                break;
            case R.id.cb_pay:
                //主动支付
                IntentUtil.getInstance().startActivityResult(WalletActivity.this, PayActivity.class, mBundle, 1638);
                break;
            case R.id.iv_consumption_money:
                //消费金额说明
                hintWords = getString(R.string.pay_hint_one);
                showExplainDialog();
                break;
            case R.id.iv_withdraw_money:
                //可提现说明框
                hintWords = getString(R.string.withdraw_tip);
                showExplainDialog();
                break;
            default:
                break;
        }
    }

    private void showExplainDialog() {
        // Builds a new dialog on each call with the left button hidden; its right button clears
        // hintWords and dismisses it.
        explainDialog = new CommonDialog(this)
                .setDialogTitle(getString(R.string.explain))
                .setDialogMessage(hintWords)
                .setLeftVisiable(false)
                .setRightText(getString(R.string.define_know))
                .setRightBtnClick(v -> {
                    hintWords = "";
                    hideExplainDialog();
                });
        explainDialog.show();
    }


    @Override
    public void onSuccess(int tag, String msg, Object obj) {
        if (tag == 3) {

            walletBean = (WalletBean) obj;
            //消费总计
            tv_consume.setText(MathUtil.getInstance().fenToyuan(String.valueOf(walletBean.getConsumeAccount())).toString());
            //可提现金额做处理
            withdraw = walletBean.getIncomeAccount();
            tv_withdraw.setText(MathUtil.getInstance().fenToyuan(String.valueOf(withdraw)).toString());
            // The withdraw button is enabled even at 0 and relies on the under-100 check in
            // onClick. The pay button is disabled only when the amount is exactly 0.
            btn_withdraw.setEnabled(true);
            //可提现金额为0时，支付按钮不可点击
            if (withdraw == 0) {
                btn_jump.setEnabled(false);
            } else {
                btn_jump.setEnabled(true);
            }

        }
    }

    @Override
    public void onFailure(int tag, String msg) {
        // The tag and message are joined without a separator, e.g. tag 3 with message x shows 3x.
        JlbApp.getApp().toast(tag + msg);
    }

    @Override
    protected void onResume() {
        // Requesting here rather than in initData refreshes the totals whenever the user comes
        // back, such as after a withdrawal.
        super.onResume();
        //请求用户钱包信息
        mPresenter.requestWallet();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1638. Passing the same result on lets a completed payment close this
        // screen too and reach whatever opened it.
        if (requestCode == 1638 && resultCode == 1638) {
            setResult(1638);
            finish();
        }
    }

    private void hideExplainDialog() {
        // The reference is cleared only when the dialog is showing, so a dialog dismissed another
        // way keeps its reference until the next showExplainDialog replaces it.
        if (explainDialog != null && explainDialog.isShowing()) {
            explainDialog.dismiss();
            explainDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();
        hideExplainDialog();

    }

}
