/*
 * Lets a courier change the password with a phone verification code. initUI disables both buttons
 * and attaches a single TextWatcher to all four inputs. initData creates the LoginPresenter,
 * attaches this view and pre-fills the phone from the stored account. Taps send either a code
 * request or the update request through the presenter. onSuccess either starts a 60-step countdown
 * on the code button or logs out after a successful change. onSuccess and the watcher share the
 * counting flag, which keeps the code button disabled while the countdown runs.
 */
package cn.drasavia.pro.postcourier.ui.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.LoginContract;
import cn.drasavia.pro.postcourier.entity.InformationBean;
import cn.drasavia.pro.postcourier.presenter.LoginPresenter;
import cn.drasavia.pro.postcourier.utils.RxTimerUtil;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

public class UpdatePasswordActivity extends BaseActivity implements LoginContract.View, CompoundButton.OnCheckedChangeListener {
    /**
     * Stored account info, or null when none is saved.
     */
    private InformationBean informationBean;
    private LoginPresenter mPresenter = null;
    /**
     * True from a successful code request until the countdown callback receives 1; while it is
     * true the watcher keeps the code button disabled.
     */
    private boolean counting = false;
    @BindView(R.id.et_phone)
    CommonEditText et_phone;
    @BindView(R.id.et_verification_code)
    CommonEditText et_verification_code;
    @BindView(R.id.et_password)
    CommonEditText et_password;
    @BindView(R.id.et_re_password)
    CommonEditText et_re_password;
    @BindView(R.id.cb_eyes)
    CheckBox cb_eyes;
    @BindView(R.id.btn_get_verification)
    CommonButton btn_get_verification;
    @BindView(R.id.bt_define)
    CommonButton bt_define;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        // Both buttons start disabled. After this, textWatcher enables them as the inputs change,
        // and the end of the countdown also re-enables the code button.
        btn_get_verification.setEnabled(false);
        bt_define.setEnabled(false);
        et_phone.addTextChangedListener(textWatcher);
        et_verification_code.addTextChangedListener(textWatcher);
        et_password.addTextChangedListener(textWatcher);
        et_re_password.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData() {
        // onClick calls mPresenter, so it is created and attached here during setup, before any
        // button can be enabled.
        mPresenter = new LoginPresenter(this);
        mPresenter.attachView(this);
        // The phone number comes from the saved account info. Setting it fires textWatcher, which
        // can enable the code button at once. Before login (forgot password, from LoginActivity)
        // there is none, and the courier types the phone.
        informationBean = (InformationBean) SPUtil.getInstance().getBean("key_account_info");
        if (informationBean != null) et_phone.setText(informationBean.getPhone());
        et_phone.setClearIconVisible(false);
    }

    @Override
    @OnClick({R.id.btn_get_verification, R.id.bt_define})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_get_verification:
                // Sends the phone text from getRealText with request type 2.
                mPresenter.requestVerifyCode(et_phone.getRealText(), 2);
                break;
            case R.id.bt_define:
                // The arguments go in this order: phone, new password, repeated password, then the
                // verification code.
                mPresenter.requestUpdatePassWord(et_phone.getRealText(), et_password.getRealText(), et_re_password.getRealText(), et_verification_code.getRealText());
                break;
            default:
                break;
        }
    }

    @Override
    @OnCheckedChanged({R.id.cb_eyes, R.id.cb_re_eyes})
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only user taps change visibility; a check change without a press leaves the field's
        // transformation as it is.
        if (!compoundButton.isPressed()) {
            return;
        }
        switch (compoundButton.getId()) {
            case R.id.cb_eyes:
                if (checked) {//选择显示密码
                    // HideReturnsTransformationMethod shows the characters plainly, while
                    // PasswordTransformationMethod below masks them.
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//选择隐藏密码
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                et_password.postInvalidate();
                //切换后将EditText光标置于末尾
                SystemUtils.getInstance().etCursorLast(et_password);
                break;
            case R.id.cb_re_eyes:
                if (checked) {//选择显示密码
                    et_re_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//选择隐藏密码
                    et_re_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                et_re_password.postInvalidate();
                //切换后将EditText光标置于末尾
                SystemUtils.getInstance().etCursorLast(et_re_password);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int code, String msg, Object o) {
        // code tells which request succeeded: 0 for the code request and 1 for the password
        // update; any other value is ignored.
        switch (code) {
            case 0:
                counting = true;
                // Only the callback value 1 ends the countdown here: counting clears, and the
                // button is re-enabled with the resend text. The button itself is also passed to
                // RxTimerUtil.
                RxTimerUtil.countDown(60L, number -> {
                    if (number == 1) {
                        counting = false;
                        btn_get_verification.setText("重新发送");
                        btn_get_verification.setEnabled(true);
                    }
                }, btn_get_verification);
                break;
            case 1:
                // After a successful update the session is ended through the application object;
                // case 1 then falls into default, which only breaks.
                JlbApp.mApp.logout();
            default:
                break;
        }
    }

    /**
     * One watcher serves all four fields, so any edit re-evaluates both buttons from the state of
     * the whole form.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: with a valid phone and no countdown running, the button is enabled; with
            // the same phone while counting is true, it stays disabled, so a second code cannot be
            // requested early.
            if (!counting && !TextUtils.isEmpty(et_phone.getRealText()) && StringUtils.getInstance().isPhone(et_phone.getRealText())) {
                btn_get_verification.setEnabled(true);
            } else {
                btn_get_verification.setEnabled(false);
            }
            // Only emptiness is checked here; the confirm button enables whether or not the two
            // passwords match.
            if (!TextUtils.isEmpty(et_phone.getRealText()) &&
                    !TextUtils.isEmpty(et_verification_code.getRealText()) &&
                    !TextUtils.isEmpty(et_password.getRealText()) &&
                    !TextUtils.isEmpty(et_re_password.getRealText())) {
                bt_define.setEnabled(true);
            } else {
                bt_define.setEnabled(false);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches only if initData has created the presenter.
        if (mPresenter != null)
            mPresenter.detachView();
        //关闭定时器
        RxTimerUtil.cancel();
    }


    /**
     * Failures leave the form and both buttons unchanged.
     */
    @Override
    public void onFailure(int code, String msg) {
    }
}
