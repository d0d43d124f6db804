/*
 * Runs the registration form: phone, verification code, password and name fields, a
 * courier-company picker and an agreement checkbox. Edits re-check both the confirm button and the
 * get-code button. The get-code button also depends on the phone passing isPhone and on no
 * countdown running. A successful code request starts a 60-second CountDownClock that labels the
 * button with the remaining seconds and then offers a resend. The company picker returns its
 * choice through onActivityResult into expressId, which registration sends together with the four
 * field values.
 */
package cn.drasavia.pro.postcourier.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.LoginContract;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.presenter.LoginPresenter;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.CourierCompanySelectActivity;
import cn.drasavia.pro.postcourier.ui.main.MainUiActivity;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.utils.timer.CountDownClock;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

public class RegisterActivity extends BaseActivity implements LoginContract.View, TextWatcher, CompoundButton.OnCheckedChangeListener {
    private LoginPresenter mPresenter = null;
    /**
     * Replaced with a new empty Bundle on every click and passed to the company picker as its
     * extras.
     */
    Bundle mBundle;
    @BindView(R.id.et_phone)
    CommonEditText et_phone;
    @BindView(R.id.et_verification_code)
    CommonEditText et_verification_code;
    @BindView(R.id.btn_get_verification)
    CommonButton btn_get_verification;
    @BindView(R.id.et_password)
    CommonEditText et_password;
    @BindView(R.id.cb_eyes)
    CheckBox cb_eyes;
    @BindView(R.id.tv_express)
    TextView tv_express;
    @BindView(R.id.et_name)
    CommonEditText et_name;
    @BindView(R.id.bt_define)
    CommonButton bt_define;
    @BindView(R.id.cb_check_protocol)
    CheckBox cbCheckProtocol;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * Built in initData with a 60000 ms span and 1000 ms ticks; cancelled in onDestroy.
     */
    private CountDownClock countDownClock;
    /**
     * True until the first countdown completes; decides between startTime and restartTimeCount.
     */
    private boolean isFirstCountDown;
    /**
     * Set on each tick and cleared on completion; while it is true, onTextChanged keeps the
     * get-code button disabled.
     */
    private boolean isCountDowning;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs mPresenter, which only initData assigns, so initData must have run by the end of
        // super.onCreate.
        mPresenter.showAgreementTips(tvAgreement);
    }

    @Override
    protected void initUI() {
        initTitleBar();
        // Both buttons start disabled until text edits satisfy their checks.
        btn_get_verification.setEnabled(false);
        bt_define.setEnabled(false);
    }

    @Override
    protected void initData() {
        mPresenter = new LoginPresenter(this);
        mPresenter.attachView(this);

        et_phone.addTextChangedListener(this);
        et_verification_code.addTextChangedListener(this);
        et_password.addTextChangedListener(this);

        isFirstCountDown = true;
        countDownClock = new CountDownClock(this, 60000L, 1000L) {
            @Override
            protected void onProgress(long millisUntilFinished, long intervalMillis) {
                isCountDowning = true;
                // Integer division floors the seconds: with 59500 ms left, the button shows "59
                // 秒".
                btn_get_verification.setText(String.format("%d 秒", millisUntilFinished / 1000));
            }

            @Override
            protected void onComplete() {
                isCountDowning = false;
                isFirstCountDown = false;
                // Re-enabled without re-checking the phone field; the phone rule applies again on
                // the next edit.
                btn_get_verification.setEnabled(true);
                btn_get_verification.setText("重新发送");
            }
        };
    }

    @OnClick({R.id.tv_express, R.id.btn_get_verification, R.id.bt_define})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        mBundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_express:
                // Request code 100 is matched in onActivityResult.
                IntentUtil.getInstance().startActivityResult(this, CourierCompanySelectActivity.class, mBundle, 100);
                break;
            case R.id.btn_get_verification:
                // The countdown starts only from onSuccess, not here.
                mPresenter.requestVerifyCode(et_phone.getRealText(), 1);
                break;
            case R.id.bt_define:
                // expressId is still 0 if no company was picked. Name and company are not part of
                // the enable rule, so this can be sent with them empty.
                mPresenter.requestRegister(et_phone.getRealText(), et_verification_code.getRealText(), et_password.getRealText(), et_name.getRealText(), expressId);
                break;

        }
    }

    /**
     * Company id from the picker; because of the RESULT_OK check, it keeps its last value if the
     * picker is reopened and cancelled.
     */
    private int expressId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            // Reads the "companyBean" parcelable that the picker put in its result intent.
            CourierCompanyBean bean = data.getParcelableExtra("companyBean");
            expressId = bean.id;
            String name = "";
            // An empty company name falls back to the please-select prompt string.
            if (!TextUtils.isEmpty(bean.name)) {
                name = name + bean.name;
            } else {
                name = getString(R.string.please_select_company);
            }
            tv_express.setText(name);
        }
    }

    @Override
    public void onSuccess(int whichRequest, String returnCode, Object entity) {
        switch (whichRequest) {
            // verification code sent: start the resend countdown
            case 0:
                // Disabled here so the code cannot be requested again before the first tick sets
                // isCountDowning.
                btn_get_verification.setEnabled(false);
                if (isFirstCountDown) {
                    countDownClock.startTime();
                } else {
                    countDownClock.restartTimeCount();
                }
                break;
            // registration succeeded
            case 1:
                IntentUtil.getInstance().startActivity(this, MainUiActivity.class);
                finish();
                break;

        }

    }

    @Override
    public void onFailure(int whichRequest, String errorInfo) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /*
         * 设置确定按钮的是否可以点击
         */
        setBtnOkStatus();
        // Get-code needs a non-empty phone that passes isPhone and no running countdown. For
        // example, a valid number typed mid-countdown leaves the button disabled.
        if (!TextUtils.isEmpty(et_phone.getRealText()) && StringUtils.getInstance().isPhone(et_phone.getRealText()) && !isCountDowning) {
            btn_get_verification.setEnabled(true);
        } else {
            btn_get_verification.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Cancels the countdown before detaching the presenter, so no tick updates the button after
     * the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        // The countdown keeps running while another screen, such as the company picker, is on top.
        countDownClock.cancel();
        mPresenter.detachView();
        super.onDestroy();
    }

    @OnCheckedChanged({R.id.cb_eyes, R.id.cb_check_protocol})
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores changes that did not come from a user press.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.cb_eyes:
                if (isChecked) {
                    // Checked reveals the password; unchecked masks it.
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                et_password.postInvalidate();
                SystemUtils.getInstance().etCursorLast(et_password);
                break;
            case R.id.cb_check_protocol:
                setBtnOkStatus();
                break;
        }


    }

    /**
     * 设置确定按钮的是否可以点击
     */
    private void setBtnOkStatus() {
        // Name and company are not checked: a ticked agreement plus a phone, code and password is
        // enough to enable confirm.
        if (cbCheckProtocol.isChecked()
                && !TextUtils.isEmpty(et_phone.getRealText())
                && !TextUtils.isEmpty(et_verification_code.getRealText())
                && !TextUtils.isEmpty(et_password.getRealText())) {
            bt_define.setEnabled(true);
        } else {
            bt_define.setEnabled(false);
        }
    }
}
