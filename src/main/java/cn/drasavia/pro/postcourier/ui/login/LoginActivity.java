/*
 * Drives the login screen: the phone and password fields and the agreement checkbox together
 * decide whether the confirm button is enabled, and tapping it hands both values to a
 * LoginPresenter. Text edits reach setBtnOkStatus through the TextWatcher callbacks. Pressed
 * checkbox changes either toggle password masking or re-check the button. Any successful presenter
 * callback opens the main screen and closes this one, while the register and retrieve-password
 * links simply start their screens. The presenter is attached in initData and detached in
 * onDestroy.
 */
package cn.drasavia.pro.postcourier.ui.login;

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
import cn.drasavia.pro.postcourier.presenter.LoginPresenter;
import cn.drasavia.pro.postcourier.ui.main.MainUiActivity;
import cn.drasavia.pro.postcourier.ui.mine.UpdatePasswordActivity;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

public class LoginActivity extends BaseActivity implements LoginContract.View, TextWatcher, CompoundButton.OnCheckedChangeListener {
    /**
     * Created in initData and released through detachView in onDestroy.
     */
    private LoginPresenter mPresenter = null;
    @BindView(R.id.et_phone)
    CommonEditText et_phone;
    @BindView(R.id.et_password)
    CommonEditText et_password;
    @BindView(R.id.cb_sel_phone)
    CheckBox cb_sel_phone;
    @BindView(R.id.cb_eyes)
    CheckBox cb_eyes;
    @BindView(R.id.cb_check_protocol)
    CheckBox cbCheckProtocol;
    @BindView(R.id.bt_define)
    CommonButton bt_define;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_retrieve_password)
    TextView tvRetrievePassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is assigned only in initData, so this line needs that method to have run
        // inside super.onCreate; if it has not, this call fails on a null presenter.
        mPresenter.showAgreementTips(tvAgreement);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initUI() {
        // Starts disabled; only setBtnOkStatus turns it on, and only once all three of its
        // conditions hold.
        bt_define.setEnabled(false);
        // Restores the stored agreement choice. This change is not a press, so onCheckedChanged
        // ignores it and the button stays disabled until the user edits a field.
        cbCheckProtocol.setChecked(SPUtil.getInstance().getBoolean("hasAgree"));
    }

    @Override
    protected void initData() {
        mPresenter = new LoginPresenter(this);
        mPresenter.attachView(this);

        et_phone.addTextChangedListener(this);
        et_password.addTextChangedListener(this);

    }

    /**
     * 设置确定按钮的是否可以点击
     */
    private void setBtnOkStatus() {
        // All three must hold. For example, with the agreement ticked and the phone filled but the
        // password empty, the button stays disabled.
        if (cbCheckProtocol.isChecked() && !TextUtils.isEmpty(et_phone.getRealText()) && !TextUtils.isEmpty(et_password.getRealText())) {
            bt_define.setEnabled(true);
        } else {
            bt_define.setEnabled(false);
        }
    }

    @OnClick({R.id.bt_define, R.id.tv_register, R.id.tv_retrieve_password})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_define:
                // The outcome comes back through onSuccess or onFailure.
                mPresenter.requestLogin(et_phone.getRealText(), et_password.getRealText());
                break;
            case R.id.tv_register:
                IntentUtil.getInstance().startActivity(this, RegisterActivity.class);
                break;
            case R.id.tv_retrieve_password:
                IntentUtil.getInstance().startActivity(this, UpdatePasswordActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(int whichRequest, String returnCode, Object entity) {
        // whichRequest is not checked, so any success leaves for the main screen; finish removes
        // the login screen from the back stack.
        IntentUtil.getInstance().startActivity(this, MainUiActivity.class);
        finish();
    }

    @Override
    public void onFailure(int whichRequest, String errorInfo) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields share this watcher, so an edit in either one re-evaluates the button.
        setBtnOkStatus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnCheckedChanged({R.id.cb_eyes, R.id.cb_check_protocol})
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user presses count; programmatic setChecked calls, like the one in initUI, are
        // skipped.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.cb_eyes:
                if (isChecked) {
                    // Checked shows the password as plain text; unchecked masks it again.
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

    @Override
    protected void onDestroy() {
        // Detaches this view from the presenter before the activity itself is torn down.
        mPresenter.detachView();
        super.onDestroy();
    }
}
