/*
 * Shows the installed app's label and version name on the about screen.
 */
package cn.drasavia.pro.postcourier.ui.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseActivity;

/**
 * @description 关于我们：应用名称与版本号
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_about_app_name)
    TextView tv_about_app_name;
    @BindView(R.id.tv_about_version)
    TextView tv_about_version;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initUI() {
        // The layout has no other views to set up; everything shown is filled in initData.
        initTitleBar();
    }

    @Override
    protected void initData() {
        // Both values come from the installed package, so they follow the manifest.
        tv_about_app_name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            // Flag 0 asks only for the basic package record, which already includes versionName;
            // the string resource supplies the text around it.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            tv_about_version.setText(getString(R.string.about_us_version_format, packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
