/*
 * Launch screen that gates the app on privacy consent, an update check and a splash ad before
 * going to the main or login page. onCreate starts loading the ad at once, and checks for updates
 * only after consent, which is given now or stored from an earlier launch. The update result
 * arrives in onSuccess: with no update, waitAdSplash waits and then shows the loaded ad or moves
 * on; with an update, a dialog offers to skip it or to request storage permission and download.
 * The ad load callbacks set isSplashLoadSuccess and mCsjSplashAd, which the delayed check reads,
 * and closing the ad calls toNextPage. toNextPage picks the next page by login state and finishes
 * this one.
 */
package cn.drasavia.pro.postcourier.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.UpdateContract;
import cn.drasavia.pro.postcourier.entity.CheckUpgradeBean;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;
import cn.drasavia.pro.postcourier.presenter.UpdatePresenter;
import cn.drasavia.pro.postcourier.ui.login.LoginActivity;
import cn.drasavia.pro.postcourier.ui.login.PrivacyActivity;
import cn.drasavia.pro.postcourier.ui.main.MainUiActivity;
import cn.drasavia.pro.postcourier.utils.DeviceInfoUtil;
import cn.drasavia.pro.postcourier.utils.FileUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.TTAdManagerHolder;
import cn.drasavia.pro.postcourier.view.CommonDialog;
import cn.drasavia.pro.postcourier.view.PrivacyDialog;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class LauncherActivity extends BaseActivity implements UpdateContract.View, EasyPermissions.PermissionCallbacks, Animation.AnimationListener {
    private final String TAG = "LauncherActivity";
    private UpdatePresenter mPresenter = null;
    private CommonDialog mDialog = null;
    private String apkUrl;
    @BindView(R.id.splash_loading_item)
    ImageView iv_splash_loading;

    @BindView(R.id.fl_content)
    FrameLayout mSplashContainer;
    private Animation myAnimation;
    /**
     * Written by the ad load callbacks and read once by the delayed check in waitAdSplash; an ad
     * that loads after that check is never shown.
     */
    private boolean isSplashLoadSuccess = false;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd mCsjSplashAd;
    private PrivacyDialog privacyDialog;
    /**
     * Extra for PrivacyActivity: mode 2 from one policy link and mode 1 from the other.
     */
    private Bundle mBundle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RetrofitUtils.getApiUrl();
        myAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_loading);
        TTAdManagerHolder.getInstatce().start();
        // Consent is stored under "hasAgree". The update check waits for it, but the ad load below
        // starts either way.
        if (SPUtil.getInstance().getBoolean("hasAgree")) {
            checkUpdate();
        } else {
            showPrivacyDialog();
        }
        loadAndShowSplashAd();
    }

    @Override
    protected void initData() {
        mPresenter = new UpdatePresenter(this);
        mPresenter.attachView(this);
        // Stored as false on every launch.
        SPUtil.getInstance().putBoolean("is_open_camera", false);
    }

    /**
     * The left button finishes the activity without storing consent, so the dialog appears again
     * on the next launch.
     */
    private void showPrivacyDialog() {
        (privacyDialog = new PrivacyDialog(this)
                .setDialogTitle(getString(R.string.private_dialog_title))
                .setDialogMessage(getString(R.string.private_dialog_content))
                .setLeftText(getString(R.string.private_dialog_cancel))
                .setRightText(getString(R.string.private_dialog_agree))
                .setXYBtnClick(view -> {
                    mBundle = new Bundle();
                    mBundle.putInt("mode", 2);
                    IntentUtil.getInstance().startActivity(this, PrivacyActivity.class, mBundle);
                })
                .setYSBtnClick(view -> {
                    mBundle = new Bundle();
                    mBundle.putInt("mode", 1);
                    IntentUtil.getInstance().startActivity(this, PrivacyActivity.class, mBundle);
                })
                .setLeftBtnClick(view -> finish())
                .setRightBtnClick(view -> {
                    // Dismissed first, then consent is saved and the update check runs, which
                    // needs mPresenter from initData.
                    privacyDialog.dismiss();
                    SPUtil.getInstance().putBoolean("hasAgree", true);
                    checkUpdate();
                })).show();
    }

    private void checkUpdate() {
        // Fixed code passed to the presenter's version check.
        int cur_version = 22210506;
        mPresenter.checkVersion(cur_version);
    }

    @Override
    public void onSuccess(int code, String message, Object data) {
        // Null data means no update, so the flow goes to the ad wait.
        CheckUpgradeBean body = (CheckUpgradeBean) data;
        if (body == null) {
            waitAdSplash();
        } else {
            apkUrl = body.getUrl();
            // The dialog callback gives 1 to skip the update and 2 to install it; other values do
            // nothing.
            mPresenter.showUpdateDialog(this, body, which -> {
                if (which == 1) {
                    toNextPage();//取消更新
                } else if (which == 2) {
                    checkPermission();//确定更新
                }
            });
      }
    }

    /**
     * Any update check failure leaves only a button that closes the app; there is no retry.
     */
    @Override
    public void onFailure(int errCode, String errMsg) {
        (mDialog = new CommonDialog(this)
                .setDialogMessage("校验登录环境异常，请重新进入程序")
                .setLeftVisiable(false)
                .setRightText(getString(R.string.define_know))
                .setRightBtnClick(view -> finish())).show();
    }

    private void toNextPage() {
        // The next page is the main page when logged in and the login page otherwise; this
        // activity finishes either way.
        Intent intent = JlbApp.mApp.isLogin() ? new Intent(LauncherActivity.this, MainUiActivity.class) : new Intent(LauncherActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * With the "isAdvertWhite" flag set, the app moves on after 1000 ms without the ad. Otherwise
     * the loading animation plays and the check runs after 3500 ms, the same as the ad load
     * timeout.
     */
    private void waitAdSplash() {
        if (SPUtil.getInstance().getBoolean("isAdvertWhite", false)) {
            JlbApp.mApp.mHandler.postDelayed(this::toNextPage, 1000);
        } else {
            iv_splash_loading.setAnimation(myAnimation);
            myAnimation.setAnimationListener(this);
            JlbApp.mApp.mHandler.postDelayed(() -> {
                if (isSplashLoadSuccess) {
                    // showSplash returns early if no ad was stored; after that, only closing the
                    // ad moves the flow on.
                    showSplash();
                } else {
                    toNextPage();
                }
            }, 3500);
        }
    }

    /**
     * EasyPermissions calls this method again once request code 101 is granted; the check then
     * passes and the download starts.
     */
    @AfterPermissionGranted(101)
    private void checkPermission() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //已经打开权限
            FileUtil.initRootDir();
            mPresenter.downloadAndInstallApk(apkUrl);
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 101, permissions)
                    .setRationale("App升级需要系统的文件读取权限，否则将无法升级")
                    .setPositiveButtonText("确定")
                    .setNegativeButtonText("取消")
                    .build());
        }
    }

    /**
     * Left empty because the annotated method reruns on grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only a permanent denial opens the settings dialog; any other denial leaves the update
        // dialog closed and the app on this screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.system_required_permissions))
                    .setRationale(getString(R.string.system_required_permissions_notice))
                    .build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call the grant or deny callbacks and rerun the annotated
        // method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void loadAndShowSplashAd() {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getResources().getString(R.string.splash_media_id))
                .setImageAcceptedSize(DeviceInfoUtil.getInstance().getScreenWidth(this), DeviceInfoUtil.getInstance().getScreenHeight(this))
                .build();

        TTAdNative mTTAdNative = TTAdManagerHolder.getInstatce().get().createAdNative(this);
        // Listeners must exist before loadSplashAd receives mCSJSplashAdListener.
        initListeners();
        mTTAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
    }

    private void initListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            public void onSplashLoadSuccess() {
                Log.d(TAG, "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                isSplashLoadSuccess = false;
                Log.d(TAG, "splash load fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d(TAG, "splash render fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
            }

            // Keeps the loaded ad for showSplash and marks the load as successful for the delayed
            // check.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash render success");
                isSplashLoadSuccess = true;
                mCsjSplashAd = csjSplashAd;
            }
        };
        // Attached only when the ad is shown; its close callback is the path to the next page.
        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                toNextPage();
            }
        };
    }

    private void showSplash() {
        if (mCsjSplashAd == null) {
            return;
        }
        mCsjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);

        View view = mCsjSplashAd.getSplashView();
        // The splash view is detached from any old parent first, since addView throws if the child
        // already has one.
        DeviceInfoUtil.getInstance().removeFromParent(view);
        mSplashContainer.removeAllViews();
        mSplashContainer.addView(view);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed and references dropped so none outlives the activity window.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.hideUpdateDialog();
            mPresenter.hideProgressDialog();
            mPresenter.detachView();
            mPresenter = null;
        }

        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        if (privacyDialog != null) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }

        if (null != mCsjSplashAd) {
            // Only a present mediation manager is destroyed.
            if (mCsjSplashAd.getMediationManager() != null) {
                mCsjSplashAd.getMediationManager().destroy();
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Loading image visibility follows the animation's start and end, set on the UI thread.
        runOnUiThread(() -> iv_splash_loading.setVisibility(View.VISIBLE));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        runOnUiThread(() -> iv_splash_loading.setVisibility(View.GONE));

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
