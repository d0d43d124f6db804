/*
 * Runs the mine tab: shows the courier's phone, name, express company, wallet balance, ID
 * verification state and app version, and sends taps on its items to other screens. init attaches
 * two presenters to this fragment; both report through onSuccess, where type 1 carries an
 * InformationBean and type 0 a CheckUpgradeBean. Account info is requested on resume and when the
 * fragment is shown again, as long as a login user bean is stored. Tapping the version item when
 * an update is known can lead to a storage permission request and then an APK download. onDestroy
 * detaches the presenters and hides their dialogs.
 */
package cn.drasavia.pro.postcourier.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseFragment;
import cn.drasavia.pro.postcourier.contract.InformationContract;
import cn.drasavia.pro.postcourier.contract.UpdateContract;
import cn.drasavia.pro.postcourier.entity.CheckUpgradeBean;
import cn.drasavia.pro.postcourier.entity.InformationBean;
import cn.drasavia.pro.postcourier.presenter.InformationPresenter;
import cn.drasavia.pro.postcourier.presenter.UpdatePresenter;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.CourierCompanySelectActivity;
import cn.drasavia.pro.postcourier.ui.home.station.StationListActivity;
import cn.drasavia.pro.postcourier.ui.mine.IDCardActivity;
import cn.drasavia.pro.postcourier.ui.mine.SetActivity;
import cn.drasavia.pro.postcourier.ui.mine.customer.CustomerManageActivity;
import cn.drasavia.pro.postcourier.ui.mine.wallet.WalletActivity;
import cn.drasavia.pro.postcourier.utils.FileUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.ImgItemView;

import com.jaeger.library.StatusBarUtil;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 我的页面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, InformationContract.View, UpdateContract.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iiv_my_wallet)
    ImgItemView iiv_my_wallet;
    @BindView(R.id.iiv_blacklist_manage)
    ImgItemView iiv_blacklist_manage;
    @BindView(R.id.iiv_software_version)
    ImgItemView iiv_software_version;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id_card)
    TextView tv_id_card;
    @BindView(R.id.tv_express_name)
    TextView tv_express_name;
    /**
     * Rebuilt on every accepted click, so extras never carry over from one target to another.
     */
    private Bundle mBundle;
    private InformationPresenter mPresenter;
    /**
     * Null until a version check returns a bean; while null, tapping the version item reports the
     * app as up to date.
     */
    private CheckUpgradeBean checkUpgradeBean;

    /**
     * Set in init only when mActivity is a MainUiActivity; otherwise it keeps its current value,
     * which starts as null.
     */
    private MainUiActivity activity;

    /**
     * 快递公司id
     */
    private int expressId;

    /**
     * 用户信息
     */
    private InformationBean informationBean;
    /**
     * 版本升级
     */
    private UpdatePresenter mUpdatePresenter = null;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init() {
        activity = mActivity instanceof MainUiActivity ? (MainUiActivity) mActivity : activity;
        StatusBarUtil.setTransparentForImageView(activity, null);
        // The shown version and the number passed to checkVersion below are separate literals, so
        // changing one leaves the other as it was.
        String localVersion = "1.5.6";
        iiv_software_version.setRightText(localVersion);
        iiv_software_version.setRightTextColor(activity.getResources().getColor(R.color.text_color_gray));
        // Each presenter is attached before any call on it, so checkVersion only runs once this
        // fragment is attached as its view.
        mPresenter = new InformationPresenter(activity);
        mPresenter.attachView(this);
        mUpdatePresenter = new UpdatePresenter(activity);
        mUpdatePresenter.attachView(this);
        mUpdatePresenter.checkVersion(22210506);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iiv_my_wallet.setRightTextColor(activity.getResources().getColor(R.color.text_color_gray));
    }

    @OnClick({R.id.iiv_coop_station, R.id.iiv_express_company, R.id.iiv_my_wallet, R.id.iiv_set, R.id.iiv_blacklist_manage, R.id.iiv_software_version, R.id.tv_id_card})
    @Override
    public void onClick(View v) {
        // The fast-click guard covers the whole handler, so a rapid second tap does nothing, not
        // even the toasts below.
        if (!SystemUtils.getInstance().isNotFastClick()) return;
        mBundle = new Bundle();
        switch (v.getId()) {
            case R.id.iiv_express_company:
                // Passes the current expressId, still 0 before account info arrives. This call is
                // given only the activity, while the wallet case also passes this fragment.
                mBundle.putInt("expressId", expressId);
                //选择所属快递公司
                IntentUtil.getInstance().startActivityResult(activity, CourierCompanySelectActivity.class, mBundle, 102);
                break;
            case R.id.iiv_my_wallet:
                IntentUtil.getInstance().startActivityResult((Activity) mContext, this, WalletActivity.class, null, 1638);
                break;
            case R.id.iiv_set:
                IntentUtil.getInstance().startActivity(activity, SetActivity.class);
                break;
            case R.id.iiv_coop_station:
                IntentUtil.getInstance().startActivity(activity, StationListActivity.class);
                break;
            case R.id.iiv_blacklist_manage:
                IntentUtil.getInstance().startActivity(activity, CustomerManageActivity.class);
                break;
            case R.id.iiv_software_version:
                // A null bean means either no newer version was reported or the check has not
                // returned yet; both cases show the same toast.
                if (checkUpgradeBean == null) {
                    JlbApp.getApp().toast("当前版本已是最新版本");
                } else {
                    mUpdatePresenter.showUpdateDialog(activity, checkUpgradeBean, action -> {
                        // Only action 2 from the update dialog goes on to the permission check and
                        // download.
                        if (action == 2) {
                            checkPermission();
                        }
                    });
                }
                break;
            case R.id.tv_id_card:
                // Without account info the auth status cannot be passed, so the user is logged out
                // and the handler returns before opening IDCardActivity.
                if (informationBean == null) {
                    JlbApp.getApp().toast("账户部分信息丢失，请重新登录");
                    JlbApp.mApp.logout();
                    return;
                }
                mBundle.putInt("userAuthStatus", informationBean.getUserAuthStatus());
                IntentUtil.getInstance().startActivity(activity, IDCardActivity.class, mBundle);
                break;
        }
    }

    @Override
    public void onSuccess(int type, String msg, Object data) {
        if (type == 1) {
            informationBean = (InformationBean) data;
            // The bean is saved under key_account_info, and expressId is kept for the express
            // company screen.
            SPUtil.getInstance().putBean("key_account_info", informationBean);
            expressId = informationBean.expressId;
            tv_phone.setText(StringUtils.getInstance().getSafePhone(informationBean.phone, false));
            tv_name.setText(informationBean.name);
            tv_express_name.setText(informationBean.expressName);
            // consumeAccount is turned into a string, passed through fenToyuan, and inserted into
            // the HTML format can_use_yuan_format.
            iiv_my_wallet.setRightText(Html.fromHtml(getString(R.string.can_use_yuan_format, MathUtil.getInstance().fenToyuan(String.valueOf(informationBean.consumeAccount)).toString())));
            // Only status 1 changes the label and tint; other values leave whatever the view
            // already shows.
            if (informationBean.getUserAuthStatus() == 1) {
                tv_id_card.setText(activity.getString(R.string.authenticated));
                tv_id_card.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_5acc3a)));
            }
        } else if (type == 0) {
            checkUpgradeBean = (CheckUpgradeBean) data;
            // A null result leaves the version item without its 新版本 badge.
            if (checkUpgradeBean != null) {
                iiv_software_version.setRightNum("新版本");
            }

        }


    }

    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Mirrors the last hidden flag from onHiddenChanged; true makes onResume skip the refresh.
     */
    private boolean isUserVisible = false;

    @Override
    public void onResume() {
        super.onResume();
        if (isUserVisible) {
            return;
        }
        // No request is made unless a login user bean is stored under mLoginUserBean.
        if (SPUtil.getInstance().getBean("mLoginUserBean") != null) {
            mPresenter.getAccountInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide do not call onResume, so becoming visible triggers the same account
        // refresh here.
        isUserVisible = hidden;
        if (hidden) {
            return;
        }
        if (SPUtil.getInstance().getBean("mLoginUserBean") != null) {
            mPresenter.getAccountInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that comes before init created the presenters.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUpdatePresenter != null) {
            // The update and progress dialogs are closed before detachView so neither stays open
            // after the fragment.
            mUpdatePresenter.hideUpdateDialog();
            mUpdatePresenter.hideProgressDialog();
            mUpdatePresenter.detachView();
        }
    }

    /**
     * Code 101 makes EasyPermissions re-run this method once both storage permissions are granted.
     */
    @AfterPermissionGranted(101)
    private void checkPermission() {
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // The root directory is set up before the download starts; checkUpgradeBean is
            // non-null here because this path starts from the dialog shown only for a non-null
            // bean.
            FileUtil.initRootDir();
            mUpdatePresenter.downloadAndInstallApk(checkUpgradeBean.getUrl());
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(
                    this, 101, perms).
                    setRationale("App升级需要系统的文件读取权限，否则将无法升级").
                    setPositiveButtonText("确定").
                    setNegativeButtonText("取消").
                    build());
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //用户勾选了"不再询问"之后，引导去设置页开启权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Only a permanent denial opens the settings dialog; an ordinary denial leaves the
            // update pending until the user taps again.
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.system_required_permissions))
                    .setRationale(getString(R.string.system_required_permissions_notice))
                    .build()
                    .show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request was built with this fragment, so its result arrives here; forwarding it
        // drives onPermissionsDenied and the re-run of checkPermission.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
