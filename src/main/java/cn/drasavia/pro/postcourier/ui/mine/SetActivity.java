/*
 * Settings screen that shows two switches backed by stored booleans, opens the password,
 * agreement, privacy and about pages, and confirms logout in a dialog. initData reads each
 * switch's stored value. OnCheckedChangeListener writes the value back only when the user presses
 * the switch. onClick dispatches the five tappable views by view id. The logout dialog is held in
 * logoutDialog so that both its confirm button and onDestroy can dismiss it.
 */
package cn.drasavia.pro.postcourier.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.ui.login.PrivacyActivity;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.view.CommonDialog;

/**
 * @description 设置页
 */
public class SetActivity extends BaseActivity {

    /**
     * A new Bundle is made on each agreement tap, so the mode set for one page never carries into
     * the next.
     */
    private Bundle mBundle;

    @BindView(R.id.sw_status)
    Switch swSwitch;
    private CommonDialog logoutDialog;

    @BindView(R.id.sw_camera_status)
    Switch sw_camera_status;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_set;
    }

    @Override
    protected void initUI() {
        initTitleBar();
    }

    @Override
    protected void initData() {
        // Absent keys default to reminder on and camera off, so with nothing stored the first
        // switch shows checked and the second unchecked.
        swSwitch.setChecked(SPUtil.getInstance().getBoolean("is_amount_reminder", true));
        sw_camera_status.setChecked(SPUtil.getInstance().getBoolean("is_open_camera", false));
    }

    @Override
    @OnClick({R.id.iiv_server_agreement, R.id.iiv_privacy_agreement, R.id.iiv_about_us, R.id.iiv_amend_password, R.id.bt_define})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iiv_amend_password:
                IntentUtil.getInstance().startActivity(this, UpdatePasswordActivity.class);
                break;
            case R.id.iiv_server_agreement:
                mBundle = new Bundle();
                // The two agreement rows open the same PrivacyActivity and differ only in this
                // mode value: 2 here, 1 for the privacy agreement below.
                mBundle.putInt("mode", 2);
                IntentUtil.getInstance().startActivity(this, PrivacyActivity.class, mBundle);
                break;
            case R.id.iiv_privacy_agreement:
                mBundle = new Bundle();
                mBundle.putInt("mode", 1);
                IntentUtil.getInstance().startActivity(this, PrivacyActivity.class, mBundle);
                break;
            case R.id.iiv_about_us:
                IntentUtil.getInstance().startActivity(this, AboutUsActivity.class);
                break;
            case R.id.bt_define:
                logoutDialog = new CommonDialog(this).setDialogTitle(getString(R.string.logout))
                        .setDialogMessage("您确定要退出登录吗?")
                        .setRightText("确定")
                        .setRightBtnClick(v -> {
                            // Logs out through the application object first, then dismisses the
                            // dialog that triggered it.
                            JlbApp.mApp.logout();
                            hideLogoutDialog();
                        });
                logoutDialog.show();
                break;
            default:
                break;
        }
    }

    public void hideLogoutDialog() {
        // Dismisses the dialog and drops the reference only when it is showing; a dialog that was
        // never created or is already closed is left alone.
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
    }

    @OnCheckedChanged({R.id.sw_status, R.id.sw_camera_status})
    public void OnCheckedChangeListener(CompoundButton compoundButton, boolean isChecked) {
        // setChecked in initData also fires this listener, but isPressed is false then, so loading
        // a value never rewrites it; only taps persist.
        if (!compoundButton.isPressed()) {
            return;
        }
        switch (compoundButton.getId()) {
            case R.id.sw_status:
                if (isChecked) {
                    // Either branch stores a boolean equal to the new checked state, so the stored
                    // value always mirrors the switch after a tap.
                    SPUtil.getInstance().putBoolean("is_amount_reminder", true);
                } else {
                    SPUtil.getInstance().putBoolean("is_amount_reminder", false);
                }
                break;
            case R.id.sw_camera_status:
                if (isChecked) {
                    SPUtil.getInstance().putBoolean("is_open_camera", true);
                } else {
                    SPUtil.getInstance().putBoolean("is_open_camera", false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a logout dialog that is still open when the screen is destroyed, so it does not
        // outlive the activity.
        hideLogoutDialog();
    }
}
