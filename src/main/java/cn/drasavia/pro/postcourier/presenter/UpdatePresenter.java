/*
 * Checks for a newer app version through UpdateModel and reports the result to the view under a
 * tag the caller chooses. It also downloads and installs the package through UpdateApkUtil while a
 * progress dialog is shown. The download listener's callbacks are posted to the UI thread with
 * runOnUiThread, so mContext must be an Activity or the cast throws ClassCastException. The finish
 * path and the failure path both dismiss the progress dialog and close that Activity.
 * showUpdateDialog shows the version name and description and passes the upgrade click to the
 * caller's listener.
 */
package cn.drasavia.pro.postcourier.presenter;

import android.app.Activity;
import android.content.Context;

import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BasePresenter;
import cn.drasavia.pro.postcourier.contract.UpdateContract;
import cn.drasavia.pro.postcourier.entity.CheckUpgradeBean;
import cn.drasavia.pro.postcourier.model.UpdateModel;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.UpdateApkUtil;
import cn.drasavia.pro.postcourier.view.UpdateVersionDialog;
import cn.drasavia.pro.postcourier.view.UpgradeDialog;

import java.io.File;

public class UpdatePresenter extends BasePresenter<UpdateContract.View> implements UpdateContract.Presenter {

    private Context mContext = null;
    private UpdateContract.Model mModel = null;
    /**
     * Created only in onStart, so onProgress skips updates until it exists, and hideProgressDialog
     * resets it to null.
     */
    public UpgradeDialog progressDialog;
    private UpdateVersionDialog upgradeDialog = null;

    public UpdatePresenter(Context context) {
        this.mContext = context;
        mModel = new UpdateModel(mContext);
    }

    @Override
    public void checkVersion(int systemCode) {
        // Uses tag 0, which comes back as the code in the view callback.
        checkVersion(systemCode, 0);
    }

    public void checkVersion(int systemCode, final int tag) {

        mModel.checkVersion(systemCode, 2, new MyObserver<CheckUpgradeBean>(mContext, false) {

            @Override
            protected void onSuccess(CheckUpgradeBean result) {
                if (!isViewAttached()) return;
                // The result is passed on unchanged even when null. On error, MyObserver's message
                // is forwarded to the view under the same tag.
                mView.onSuccess(tag, "", result);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) return;
                mView.onFailure(tag, errorMsg);
            }
        });
    }

    public void downloadAndInstallApk(String url) {
        UpdateApkUtil.getInstance().downloadNewApk(url, new UpdateApkUtil.DownloadListener() {
            @Override
            public void onStart() {
                //显示更新Dialog
                ((Activity) mContext).runOnUiThread(() -> {
                    progressDialog = new UpgradeDialog(mContext);
                    progressDialog.show();
                });
            }

            @Override
            public void onProgress(int progress) {
                //更新进度
                ((Activity) mContext).runOnUiThread(() -> {
                    if (progressDialog != null) {
                        progressDialog.setDialogSchedule(progress);
                    }
                });
            }

            /** 下载成功，开始安装 **/
            @Override
            public void onFinish(File file) {
                ((Activity) mContext).runOnUiThread(() -> {
                    SPUtil.getInstance().putBoolean("key_show_delivery_tips", true);// 重置需要显示揽件送达提醒
                    // The install starts before the progress dialog is hidden and the Activity
                    // finished.
                    UpdateApkUtil.getInstance().installApk(mContext, file);
                    hideProgressDialog();
                    ((Activity) mContext).finish();
                });
            }

            /** 下载失败 **/
            @Override
            public void onFail(String errorInfo) {
                ((Activity) mContext).runOnUiThread(() -> {
                    hideProgressDialog();
                    JlbApp.getApp().toast("升级失败，请检查网络环境后重新进入");
                    ((Activity) mContext).finish();
                });
            }
        });
    }

    public void showUpdateDialog(Activity activity, CheckUpgradeBean bean, upgradeListener listener) {

        upgradeDialog = new UpdateVersionDialog(activity)
                .setVersion(bean != null ? bean.getVersionName() : "")
                .setContent(bean != null ? bean.getDesc() : "")
                .setLeftVisibility(false)
                .setUpgradeOnClickListener(view -> {
                    // The dialog is dismissed before the listener runs, and the listener always
                    // receives 2.
                    hideUpdateDialog();
                    listener.upgrade(2);
                });
        upgradeDialog.show();
    }

    //隐藏更新Dialog
    public void hideUpdateDialog() {
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
            upgradeDialog = null;
        }
    }

    //隐藏进度Dialog
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public interface upgradeListener {
        void upgrade(int whichButton);
    }
}
