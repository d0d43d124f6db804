/*
 * Replaces the phone number on one order: it shows the current phone and name passed in the
 * intent, takes a new number and sends it through ExpressQueryPresenter with a 1 or 0 flag taken
 * from a switch. The confirm button is enabled only while the field has text. Both the button and
 * the keyboard's search action run the same checks in updateNewPhone. The switch state is stored
 * in SPUtil under "GET_NEW_PASSWORD" and read back on start. On success flag 1 the activity
 * returns a fixed result code and closes.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.ExpressQueryContract;
import cn.drasavia.pro.postcourier.presenter.ExpressQueryPresenter;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;
import cn.drasavia.pro.postcourier.view.CommonItemView;

/**
 * @describe 功能：修改手机号码
 */

public class ExpressQueryUpdatePhoneActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener, ExpressQueryContract.View {
    @BindView(R.id.civ_souce_phone)
    CommonItemView civ_souce_phone;
    @BindView(R.id.civ_souce_name)
    CommonItemView civ_souce_name;
    @BindView(R.id.et_new_phone)
    CommonEditText et_new_phone;
    @BindView(R.id.bt_define)
    CommonButton btDefine;
    @BindView(R.id.sw_get_new_password)
    Switch sw_get_new_password;

    private ExpressQueryPresenter mPresenter = null;
    private String orderId, userPhone, userName;

    @Override
    protected void initUI() {
        initTitleBar();
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        userName = getIntent().getStringExtra("userName");
        userPhone = getIntent().getStringExtra("userPhone");
        // Without an orderId nothing below runs: no presenter is created, no listeners are added
        // and the switch is not restored.
        if (TextUtils.isEmpty(orderId))
            return;
        mPresenter = new ExpressQueryPresenter(this);
        mPresenter.attachView(this);
        civ_souce_phone.setRightText(TextUtils.isEmpty(userPhone) ? getString(R.string.default_words) : "" + userPhone);
        civ_souce_name.setRightText(TextUtils.isEmpty(userName) ? getString(R.string.default_words) : "" + userName);
        et_new_phone.addTextChangedListener(this);
        et_new_phone.setOnEditorActionListener(this);
        // Stays disabled until afterTextChanged sees text in the field.
        btDefine.setEnabled(false);
        // Restores the last saved switch state, off if nothing was stored yet.
        sw_get_new_password.setChecked(SPUtil.getInstance().getBoolean("GET_NEW_PASSWORD", false));
    }

    @Override
    @OnClick({R.id.bt_define})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_define:
                updateNewPhone();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            updateNewPhone();
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    private void updateNewPhone() {
        String newPhone = et_new_phone.getRealText();
        // Only input exactly 11 characters long goes on; the check covers length, not content. A
        // 10-character entry plays sound 102, shows a toast and never reaches the presenter.
        if (TextUtils.isEmpty(newPhone) || newPhone.length() != 11) {
            AlarmSoundUtil.getInstance().play(102);
            JlbApp.getApp().toast(getString(R.string.updata_phone_error1));
            return;
        }
        // newPhone is non-empty here, so this only catches re-entering the number the order
        // already has.
        if (TextUtils.equals(userPhone, newPhone)) {
            AlarmSoundUtil.getInstance().play(102);
            JlbApp.getApp().toast(getString(R.string.updata_phone_error));
            return;
        }
        // The switch is sent as 1 when on and 0 when off.
        mPresenter.updataPhone(orderId, newPhone, sw_get_new_password.isChecked() ? 1 : 0);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_query_update_phone;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enabling depends on et_new_phone.getRealText() rather than on the Editable passed in.
        if (s != null && et_new_phone.getRealText().length() > 0) {
            btDefine.setEnabled(true);
        } else {
            btDefine.setEnabled(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //点击键盘之外的区域，关闭键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only ACTION_DOWN is checked. isShouldHideInput decides from the focused view and the
            // touch, and the event always goes on to super so normal touch handling still happens.
            if (SystemUtils.getInstance().isShouldHideInput(v, ev)) {
                SoftKeyBoardUtil.getInstance().closeKeybord(this, et_new_phone);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnCheckedChanged(R.id.sw_get_new_password)
    public void OnCheckedChangeListener(CompoundButton button, boolean isChecked) {
        // isPressed filters out changes made in code, such as the setChecked in initData, so only
        // a user's tap writes the preference.
        if (!button.isPressed()) {
            return;
        }
        if (button.getId() == R.id.sw_get_new_password) {
            if (isChecked) {
                SPUtil.getInstance().putBoolean("GET_NEW_PASSWORD", true);
            } else {
                SPUtil.getInstance().putBoolean("GET_NEW_PASSWORD", false);
            }
        }
    }

    @Override
    public void onSuccess(int flag, String data, Object obj) {
        // Only flag 1 closes the screen; other success flags change nothing.
        if (flag == 1) {
            AlarmSoundUtil.getInstance().play(101);
            setResult(Constants.EXPRESSQUERYDETAILS_UPDATAPHONE_RESULTCODE);
            finish();
        }
    }

    @Override
    public void onFailure(int flag, String error) {
        // Flag 10005 clears the typed number. setText triggers afterTextChanged, which re-checks
        // the button. Other failures leave the input as it is.
        if (flag == 10005) {
            et_new_phone.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Dialogs owned by the presenter are dismissed before it is detached.
            mPresenter.hideMoneyDialog();
            mPresenter.hideblackUserDialog();
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
