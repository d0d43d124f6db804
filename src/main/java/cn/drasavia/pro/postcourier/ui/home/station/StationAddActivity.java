/*
 * Shows the signed-in account as a QR code and lets the user save that image to storage. initData
 * asks InformationPresenter for account info, and onSuccess encrypts a small JSON of the account
 * fields and renders it into iv_qr_code. The save button goes through
 * StationAddActivityPermissionsDispatcher, which calls initPermission only once the storage
 * permissions are granted. Otherwise it calls onPermissionDenied or onNeverAskAgain. The rendered
 * bitmap is the state shared between the load path and the save path.
 */
package cn.drasavia.pro.postcourier.ui.home.station;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.InformationContract;
import cn.drasavia.pro.postcourier.entity.InformationBean;
import cn.drasavia.pro.postcourier.presenter.InformationPresenter;
import cn.drasavia.pro.postcourier.utils.DesUtil;
import cn.drasavia.pro.postcourier.utils.ImageUtil;
import cn.drasavia.pro.postcourier.utils.QRCodeUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;

import com.google.gson.JsonObject;

import java.io.File;

public class StationAddActivity extends BaseActivity implements InformationContract.View {

    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BindView(R.id.bt_define)
    CommonButton bt_define;
    private InformationPresenter mPresenter = null;
    /**
     * Null until onSuccess renders the code, and initPermission relies on that to skip saving.
     */
    private Bitmap bitmap;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_station;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        bt_define.setText(getString(R.string.save_qr_code));
    }

    @Override
    protected void initData() {
        mPresenter = new InformationPresenter(this);
        mPresenter.attachView(this);
        // The result comes back asynchronously through onSuccess or onFailure on this view.
        mPresenter.getAccountInfo();
    }

    @Override
    @OnClick(R.id.bt_define)
    public void onClick(View view){
        // isNotFastClick returns false for a tap that follows the previous one too closely, so
        // that tap is dropped.
        if (!SystemUtils.getInstance().isNotFastClick()) {
            return;
        }
        // The save runs only through the dispatcher, which checks or requests the storage
        // permissions before calling initPermission.
        if (view.getId() == R.id.bt_define) {
            //初始化存储权限
            StationAddActivityPermissionsDispatcher.initPermissionWithPermissionCheck(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Detaching here keeps a late presenter callback from reaching this destroyed
            // activity.
            mPresenter.detachView();
        }
    }

    @Override
    public void onSuccess(int method, String msg, Object obj) {
        // The method code is not checked, so every success is handled as account info and obj must
        // be an InformationBean.
        InformationBean mInfoBean = (InformationBean) obj;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", mInfoBean.uid);
        jsonObject.addProperty("name", mInfoBean.name);
        jsonObject.addProperty("phone", mInfoBean.phone);
        jsonObject.addProperty("expressId", mInfoBean.expressId);
        jsonObject.addProperty("expressName", mInfoBean.expressName);
        // The QR payload is the encrypted JSON string, not the plain JSON, so a scanner needs the
        // same DesUtil scheme to read the fields.
        bitmap = QRCodeUtil.getInstance().Create2DCode(this,DesUtil.getInstatce().encrypt(jsonObject.toString()));
        iv_qr_code.setImageBitmap(bitmap);
    }

    @Override
    public void onFailure(int method, String msg) {

    }

    public void initPermission() {
        // A tap before the account data has loaded saves nothing and shows no message.
        if (bitmap == null) return;
        // The image is always written under the file name "QRCode.png", and the returned File is
        // used for the gallery broadcast.
        File file = ImageUtil.getInstatce().saveBitmap(bitmap, "QRCode.png");
        JlbApp.mApp.toast("保存成功");
        // 最后通知图库更新
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
    }

    /**
     * Called by the dispatcher when the user refuses but can still be asked again.
     */
    public void onPermissionDenied() {
        JlbApp.mApp.toast(getString(R.string.permission_denied));
    }

    /**
     * Called by the dispatcher when the system will no longer show the request, so the message
     * points the user to settings.
     */
    public void onNeverAskAgain() {
        JlbApp.mApp.toast(getString(R.string.permission_denied_please_set));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results must be forwarded here, or a granted request would never reach initPermission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the dispatcher
        StationAddActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
