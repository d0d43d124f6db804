package cn.drasavia.pro.postcourier.ui.mine.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.WalletContract;
import cn.drasavia.pro.postcourier.entity.CommonNoticeBean;
import cn.drasavia.pro.postcourier.entity.InformationBean;
import cn.drasavia.pro.postcourier.entity.WithdrawFeeBean;
import cn.drasavia.pro.postcourier.presenter.WalletPresenter;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.utils.RxTimerUtil;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonDialog;
import cn.drasavia.pro.postcourier.view.CommonEditText;

/**
 * 提现
 * Withdraws the whole withdrawable balance ("amount" extra: the yuan text shown on WalletActivity)
 * to the Alipay account typed here. The SMS code (type 3) goes to the courier's own phone; the
 * account and name are remembered for the next withdrawal.
 */
public class WithdrawDepositActivity extends BaseActivity implements WalletContract.View, WalletPresenter.checkEdtStatus {

    /**
     * Tag under which WalletPresenter reports a finished withdrawal. 0, 2 and 3 are its code, fee
     * and notice answers.
     */
    private static final int REQUEST_WITHDRAW = 4;
    /**
     * capp/msg/commonNotice type of the withdrawal notice.
     */
    private static final int NOTICE_TYPE_WITHDRAW = 1;

    @BindView(R.id.tv_withdraw_amount)
    TextView tv_withdraw_amount;
    @BindView(R.id.tv_withdraw_fee)
    TextView tv_withdraw_fee;
    @BindView(R.id.edt_withdraw_account)
    CommonEditText edt_withdraw_account;
    @BindView(R.id.edt_withdraw_name)
    CommonEditText edt_withdraw_name;
    @BindView(R.id.edt_withdraw_code)
    CommonEditText edt_withdraw_code;
    @BindView(R.id.btn_withdraw_code)
    CommonButton btn_withdraw_code;
    @BindView(R.id.tv_withdraw_tips)
    TextView tv_withdraw_tips;
    @BindView(R.id.tv_withdraw_notice)
    TextView tv_withdraw_notice;
    @BindView(R.id.bt_withdraw_define)
    CommonButton bt_withdraw_define;

    private WalletPresenter mPresenter = null;
    private CommonDialog succeedDialog;
    /**
     * Amount to withdraw, in fen.
     */
    private int amount;
    /**
     * The courier's own phone, which receives the verification code.
     */
    private String phone = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        bt_withdraw_define.setEnabled(false);
    }

    @Override
    protected void initData() {
        // "12.34" yuan becomes 1234 fen.
        String amountText = getIntent().getStringExtra("amount");
        if (TextUtils.isEmpty(amountText)) {
            amountText = "0";
        }
        amount = MathUtil.getInstance().yuanTofen(amountText).intValue();
        tv_withdraw_amount.setText(amountText);
        mPresenter = new WalletPresenter(this);
        mPresenter.attachView(this);
        mPresenter.edtChangeListener(edt_withdraw_account, edt_withdraw_name, edt_withdraw_code, this);
        // Setting the remembered values fires the watcher, which rechecks the button.
        edt_withdraw_account.setText(SPUtil.getInstance().getString(Constants.KEY_WITHDRAW_DEPOSIT_ACCOUNT_INFO));
        edt_withdraw_name.setText(SPUtil.getInstance().getString(Constants.KEY_WITHDRAW_DEPOSIT_NAME_INFO));
        InformationBean informationBean = (InformationBean) SPUtil.getInstance().getBean(Constants.KEY_ACCOUNT_INFO);
        if (informationBean != null && !TextUtils.isEmpty(informationBean.getPhone())) {
            phone = informationBean.getPhone();
        } else {
            // The account info is kept once the Mine tab has shown it (and cleared on logout); the
            // wallet may be opened before that, e.g. from a low-balance dialog. The login keeps
            // the phone as well.
            phone = SPUtil.getInstance().getString("nowLoginPhone");
        }
        if (!TextUtils.isEmpty(phone)) {
            mPresenter.showWithdrawTips(tv_withdraw_tips, phone);
        }
        btn_withdraw_code.setEnabled(!TextUtils.isEmpty(phone));
        mPresenter.requestWithdrawFee(amount);
        mPresenter.requestNotice(NOTICE_TYPE_WITHDRAW);
    }

    @Override
    @OnClick({R.id.btn_withdraw_code, R.id.bt_withdraw_define})
    public void onClick(View view) {
        super.onClick(view);
        if (!SystemUtils.getInstance().isNotFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_withdraw_code:
                mPresenter.requestVerifyCode(phone);
                break;
            case R.id.bt_withdraw_define:
                withdraw();
                break;
            default:
                break;
        }
    }

    private void withdraw() {
        // 金额以分计，最低 100 分
        if (amount < 100) {
            JlbApp.getApp().toast(getString(R.string.minimum_money));
            return;
        }
        if (!StringUtils.getInstance().isPhone(edt_withdraw_account.getRealText())) {
            JlbApp.getApp().toast(getString(R.string.please_input_11_phone));
            return;
        }
        mPresenter.requestWithdraw(amount, edt_withdraw_name.getRealText(), edt_withdraw_account.getRealText(),
                edt_withdraw_code.getRealText(), REQUEST_WITHDRAW);
    }

    /**
     * Called by the presenter's watcher on every edit of the three fields.
     */
    @Override
    public void checkEdtStatus() {
        bt_withdraw_define.setEnabled(!TextUtils.isEmpty(edt_withdraw_account.getRealText())
                && !TextUtils.isEmpty(edt_withdraw_name.getRealText())
                && !TextUtils.isEmpty(edt_withdraw_code.getRealText()));
    }

    @Override
    public void onSuccess(int tag, String msg, Object obj) {
        switch (tag) {
            case 0:
                // Code sent: the button counts down 60 steps and is re-enabled at 1.
                RxTimerUtil.countDown(60L, number -> {
                    if (number == 1) {
                        btn_withdraw_code.setText("重新发送");
                        btn_withdraw_code.setEnabled(true);
                    }
                }, btn_withdraw_code);
                break;
            case 2:
                //手续费，金额以分计
                WithdrawFeeBean feeBean = (WithdrawFeeBean) obj;
                if (feeBean != null) {
                    tv_withdraw_fee.setText(getString(R.string.withdraw_deposit_fee_format,
                            MathUtil.getInstance().fenToyuan(String.valueOf(feeBean.withdrawFee)).toString(),
                            MathUtil.getInstance().fenToyuan(String.valueOf(feeBean.realAmount)).toString()));
                }
                break;
            case 3:
                //提现须知
                CommonNoticeBean noticeBean = (CommonNoticeBean) obj;
                if (noticeBean != null && !TextUtils.isEmpty(noticeBean.content)) {
                    tv_withdraw_notice.setText(noticeBean.content);
                    tv_withdraw_notice.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_WITHDRAW:
                // Remembered for the next withdrawal.
                SPUtil.getInstance().putString(Constants.KEY_WITHDRAW_DEPOSIT_ACCOUNT_INFO, edt_withdraw_account.getRealText());
                SPUtil.getInstance().putString(Constants.KEY_WITHDRAW_DEPOSIT_NAME_INFO, edt_withdraw_name.getRealText());
                showSucceedDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The only button closes the screen; WalletActivity reloads the balance on resume.
     */
    private void showSucceedDialog() {
        succeedDialog = new CommonDialog(this)
                .setDialogTitle(getString(R.string.withdraw_deposit_submitted))
                .setDialogMessage(getString(R.string.withdraw_deposit_submitted_hint))
                .setLeftVisiable(false)
                .setRightText(getString(R.string.define_know))
                .setRightBtnClick(v -> {
                    hideSucceedDialog();
                    finish();
                });
        succeedDialog.show();
    }

    private void hideSucceedDialog() {
        if (succeedDialog != null && succeedDialog.isShowing()) {
            succeedDialog.dismiss();
            succeedDialog = null;
        }
    }

    @Override
    public void onFailure(int tag, String msg) {
        if (tag == 2) {
            tv_withdraw_fee.setText(getString(R.string.withdraw_deposit_fee_failed));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();
        hideSucceedDialog();
        //关闭定时器
        RxTimerUtil.cancel();
    }
}
