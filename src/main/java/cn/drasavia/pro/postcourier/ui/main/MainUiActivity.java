/*
 * Hosts the main screen: a tab bar with a home tab and a mine tab around an empty middle slot,
 * plus a deliver button that opens the scanner for cabinet delivery once camera and storage
 * permissions are granted. initUI gives Baidu location privacy consent, creates the
 * LocationService kept on JlbApp, builds the tabs and wires the button. Permission requests go
 * through EasyPermissions with request code 101; results come back through
 * onRequestPermissionsResult, and on a full grant EasyPermissions runs checkPermission again.
 * Leaving by the back key takes two presses within two seconds.
 */
package cn.drasavia.pro.postcourier.ui.main;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.enums.AccessType;
import cn.drasavia.pro.postcourier.ui.common.CaptureActivity;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.LocationService;
import cn.drasavia.pro.postcourier.view.tabhost.TabItem;
import cn.drasavia.pro.postcourier.view.tabhost.XFragmentTabHost;

import com.baidu.location.LocationClient;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class MainUiActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tabHost)
    XFragmentTabHost mTabHost;
    @BindView(R.id.iv_deliver)
    ImageView iv_deliver;
    /**
     * The three arrays are read in parallel by index; index 1 is a placeholder tab with an empty
     * title, no icon and a null fragment class.
     */
    String mTabTitle[] = {"首页", "", "我的"};
    int[] mImageResId = {R.drawable.sel_tab_one, 0, R.drawable.sel_tab_two};
    Class[] mFragClass = {HomeFragment.class, null, MineFragment.class};
    /**
     * Time of the last back press that showed the exit prompt; 0 until then, so the first press
     * always prompts.
     */
    private long time;
    private  boolean isBind =false;
    @Override
    protected void initUI() {
        //百度定位：同意隐私政策后再创建定位服务
        LocationClient.setAgreePrivacy(true);
        // Created only after setAgreePrivacy above, and stored on JlbApp for other code to reach.
        JlbApp app = (JlbApp) getApplication();
        app.locationService = new LocationService(getApplicationContext());

        // Tab fragments are placed into R.id.relate_tab_content; active and inactive tab text
        // colours are set before the tabs are added.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.relate_tab_content);
        mTabHost.setTabMode(XFragmentTabHost.TabMode.MoveToTop);
        mTabHost.setTextActiveColor(getResources().getColor(R.color.color_ffb31d));
        mTabHost.setTextInactiveColor(getResources().getColor(R.color.color_cccccc));

        // Each tab gets a Bundle with its title under "title"; for example, index 0 adds "首页" with
        // HomeFragment.
        for (int i = 0; i < mFragClass.length; i++) {
            Bundle b = new Bundle();
            b.putString("title", mTabTitle[i]);
            mTabHost.addTabItem(new TabItem(mTabTitle[i], mImageResId[i]),
                    mFragClass[i], b);
        }

        // The button goes through the permission check rather than opening the scanner directly.
        iv_deliver.setOnClickListener(v -> checkPermission());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mian;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        if (checkBackPress()) super.onBackPressed();
    }

    /**
     * Example: a press at 10000 ms with time 0 gives 10000 > 2000, so it toasts and stores 10000;
     * a press at 11500 gives 1500 <= 2000 and exits; had it come at 13000, 3000 > 2000 would
     * prompt again and reset time.
     */
    private boolean checkBackPress() {
        long now = System.currentTimeMillis();
        if (now - time <= 2 * 1000) return true;
        JlbApp.mApp.toast(getString(R.string.exit_app_prompt));
        time = now;
        return false;
    }

    /**
     * Code 101 lets EasyPermissions call this method again once all three permissions are granted
     * for that request.
     */
    @AfterPermissionGranted(101)
    private void checkPermission() {
        String[] perms = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //有权限，跳转到扫描二维码
            Bundle bundle = new Bundle();
             //存取类型：柜子投递
            bundle.putSerializable("access_type", AccessType.CAB_DELIVERY);
            // The return keeps the permission request below from running when everything is
            // already held.
            IntentUtil.getInstance().startActivity(this, CaptureActivity.class,bundle);
            return;
        }
        String message = getString(R.string.home_fragment_cabinet_permissions);
        // Shows the rationale with 确定/取消 buttons; the answer arrives through
        // onRequestPermissionsResult below.
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(this,
                101, perms).setRationale(message)
                .setPositiveButtonText("确定")
                .setNegativeButtonText("取消").build());
    }

    /**
     * Left empty because a full grant is handled by re-running checkPermission through its
     * annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //用户勾选了"不再询问"之后，引导去设置页开启权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Only a permanent denial opens the settings dialog; an ordinary denial does nothing,
            // and tapping the button asks again.
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.system_required_permissions))
                    .setRationale(getString(R.string.system_required_permissions_notice))
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsDenied and the re-run of
        // checkPermission; without it the scanner would not open after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
