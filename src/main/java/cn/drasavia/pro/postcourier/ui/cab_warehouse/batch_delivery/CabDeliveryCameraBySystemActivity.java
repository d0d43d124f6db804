/*
 * Drives batch delivery of parcels without barcodes into cabinet cells, one photo per parcel.
 * initData reads the cabinet and its reserved cell list from the intent. It then checks delivery
 * and resets the cells, and creates a five-minute timer that releases the remaining cells and
 * closes the screen. Each photo is uploaded for OCR. The result either leads to a courier-company
 * pick (request 100) or goes straight to a delivery check, and a passing check submits the
 * delivery. A confirmed delivery moves the screen to the next cell. cellResults shrinks as cells
 * are used or released, nowCellCode and nowCellDesc track the current cell, and reSetParam clears
 * the per-parcel state between photos.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.batch_delivery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseCameraActivity;
import cn.drasavia.pro.postcourier.contract.CabDeliveryContract;
import cn.drasavia.pro.postcourier.entity.CabOpenCellResult;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.UploadResult;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;
import cn.drasavia.pro.postcourier.presenter.CabDeliveryPresenter;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.CourierCompanySelectActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.NetUtils;
import cn.drasavia.pro.postcourier.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.utils.TransInformation;
import cn.drasavia.pro.postcourier.utils.timer.CountDownClock;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonFloatButton;

import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 拍照非条码快递
 */

public class CabDeliveryCameraBySystemActivity extends BaseCameraActivity implements CabDeliveryContract.View , SoftKeyBoardUtil.OnSoftKeyBoardChangeListener {


    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.bt_right)
    CommonButton bt_right;                  // 扫描模式
    @BindView(R.id.btn_next)
    CommonButton btn_next;                  // 下一格口按钮
    @BindView(R.id.iv_float_button) CommonFloatButton iv_float_button;      // 上传出仓操作按钮
    @BindView(R.id.tv_box_code)
    TextView tv_box_code;               // 出货的箱格
    @BindView(R.id.et_pick_up_code)
    EditText et_pick_up_code;   // 取货码

    @BindView(R.id.tv_common_right) TextView tv_common_right;               // 打开上一个格口

    /**
     * Created in initData; onDestroy checks it for null.
     */
    private CabDeliveryPresenter mPresenter;
    private Bundle mBundle = null;
    private UploadResult uploadResult = null;
    private File mImgFile = null;
    private String mQrCode;              // 二维码信息
    private CourierCompanyBean companyBean;// 存储快递公司信息

    /**
     * Set by the keyboard callbacks and read by dispatchTouchEvent.
     */
    private boolean iskeyBoardShow = false;                 // 软键盘，true表示弹出，false表示收起
    private Map<String, String> checkMap;                   // 检查快递信息map
    private Map<String, String> deveryMap;                  // 出仓快递信息map

    private CabinetInfoBean cabinetBean;                    // 通过列表获取的信息
    /**
     * Holds the cells still reserved; entries are removed as cells are filled or skipped, so index
     * 0 is normally the current cell.
     */
    private CabOpenCellResult cellResults;                  // 接口获取的格口信息

    // 下一格口部分
    private int nowCellIndex;                        // 当前显示格口的索引
    private String nowCellCode;                      // 当前格口code
    private String nowCellDesc;                      // 当前格口desc

    /**
     * Stays null until the first confirmed delivery; the reopen button is hidden until then.
     */
    private String lastSuccCellCode;                 // 上一格口的code

    /**
     * Rebuilt from scratch for every photo.
     */
    List<MultipartBody.Part> parts = null;

    /**
     * Set to 1 after a manual company pick; reSetParam and an OCR-recognised company put it back
     * to 2.
     */
    private int isSelectExp = 2;       //  1：手动选择快递公司  2：自动识别快递公司

    /**
     * Only created when the cabinet and cell data are valid, so it may stay null.
     */
    private CountDownClock time; // 倒计时

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_camera_by_system;
    }

    @Override
    protected void initUI() {
        super.initUI();
        commonTitle.setText(getTitle());
        bt_right.setText("扫描模式");
        bt_right.setVisibility(View.VISIBLE);
        tv_common_right.setText("打开上一格口");
        tv_common_right.setVisibility(View.GONE);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.black));
        SoftKeyBoardUtil.getInstance().setListener(this, this);
        // On these devices the cell text and its icon are drawn orange.
        if (SystemUtils.getInstance().isIwristPhone()) {
            tv_box_code.setTextColor(getResources().getColor(R.color.color_ffb31d));
            et_pick_up_code.setTextColor(getResources().getColor(R.color.color_ffb31d));

            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_update_orange);
            if(drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                et_pick_up_code.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();

        mPresenter = new CabDeliveryPresenter(this, bt_right);
        mPresenter.attachView(this);

        // The same extra keys are reused when handing off to the scan screen.
        cabinetBean = getIntent().getParcelableExtra("cabinetBean");

        if (cabinetBean != null && !TextUtils.isEmpty(cabinetBean.cabCode)) {

            cellResults = getIntent().getParcelableExtra("cellResult");
            // Returning here skips creating the timer, so time stays null.
            if(cellResults == null) {
                JlbApp.mApp.toast(getString(R.string.cell_info_error));
                return;
            }

            // The first cell of the list becomes the current cell; appending an empty string turns
            // the code into a String.
            nowCellDesc = cellResults.cellList.get(0).desc;
            nowCellCode = cellResults.cellList.get(0).code + "";

            // 给输入框显示格口获取信息
            et_pick_up_code.setText(nowCellDesc);

            et_pick_up_code.setTransformationMethod(new TransInformation());
            SystemUtils.getInstance().etCursorLast(et_pick_up_code);

            if (NetUtils.getInstatce().isConnected(this)) {
                // At this point mQrCode and companyBean are still null, so the check map carries
                // empty expCode, expressId and expressName.
                checkDeliveryInfo();

                // Check type 1; its result comes back through onSuccess with method 0.
                mPresenter.deliveryCheck(1, checkMap);
                mPresenter.cabinetBatchReset(cabinetBean.cabCode, cellResults);
            }else {
                JlbApp.getApp().toast(getString(R.string.net_erro));
            }

            // 5 * 60 * 1000 = 300000 ms, ticking every 1000 ms; a confirmed delivery restarts it,
            // and expiry releases every remaining cell and closes the screen.
            time = new CountDownClock(this, 5 * 60 * 1000, 1000) {
                @Override
                protected void onProgress(long millisUntilFinished, long interval) {

                }

                @Override
                protected void onComplete() {
                    mPresenter.cabinetBatchReleaseCell(cabinetBean.cabCode, mPresenter.getCellResultCodes(cellResults));
                    finish();
                }
            };
        } else {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
        }
    }


    @Override
    @OnClick({R.id.bt_right, R.id.btn_next, R.id.common_back, R.id.iv_float_button, R.id.tv_common_right})
    public void onClick(View v) {
        // Returning here also skips super.onClick.
        if (!SystemUtils.getInstance().isNotFastClick()) {
            return;
        }
        mBundle = new Bundle();
        switch (v.getId()) {
            case R.id.bt_right:                 // 扫描模式， 跳拍照有条码的界面
                if(cellResults == null) {
                    JlbApp.mApp.toast(getString(R.string.cell_info_error));
                    return;
                }
                mBundle.putParcelable("cabinetBean", cabinetBean);
                mBundle.putParcelable("cellResult", cellResults);
                // The cabinet and cell data go to the scan screen, so the cells are not released
                // when this screen finishes.
                IntentUtil.getInstance().startActivity(this, CabDeliveryScanPhoneBySystemActivity.class, mBundle);
                finish();
                break;
            case R.id.btn_next:       // 下一格口
                nextCellEvent();
                break;
            // These checks only gate the click: if they pass, it falls through to super.onClick,
            // and each early return blocks that call.
            case R.id.iv_float_button:
                if (!NetUtils.getInstatce().isConnected(this)) {
                    JlbApp.getApp().toast(getString(R.string.net_erro));
                    return;
                }
                if (TextUtils.isEmpty(et_pick_up_code.getText().toString())) {
                    JlbApp.mApp.toast(getString(R.string.cell_code_null));
                    return;
                }
                // The trimmed input must match one of the cells still in cellResults.
                if(!mPresenter.isCellNumExistWay(et_pick_up_code.getText().toString().trim(), cellResults)) {
                    AlarmSoundUtil.getInstance().play(104);
                    JlbApp.mApp.toast(getString(R.string.cell_no_exist_tips));
                    return;
                }
                break;
            case R.id.tv_common_right:  // 打开上一格口
                // lastSuccCellCode is the cell filled by the most recent confirmed delivery.
                mPresenter.cabReopen(cabinetBean.cabCode, lastSuccCellCode);
                break;
            case R.id.common_back:
                mPresenter.showCommonDialog(getString(R.string.batch_cancel_deliver_tips), 2);
                break;

        }

        // Reached for every handled id unless a case returned early.
        super.onClick(v);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A touch-down that calls for hiding the input while the keyboard is open only closes
            // the keyboard; returning true keeps the tap from reaching the view underneath.
            if (SystemUtils.getInstance().isShouldHideInput(v, ev) && iskeyBoardShow) {
                SoftKeyBoardUtil.getInstance().closeKeybord(this, et_pick_up_code);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void keyBoardShow(int height) {
        // 显示键盘时
        iskeyBoardShow = true;
    }

    @Override
    public void keyBoardHide() {
        //隐藏键盘时
        iskeyBoardShow = false;
        // Hiding the keyboard while the cell field has focus validates the typed cell. If that
        // cell is later in the list, the cells before it are released and dropped, so it becomes
        // the current cell.
        if(et_pick_up_code.hasFocus()) {
            if(TextUtils.isEmpty(et_pick_up_code.getText().toString())) {
                AlarmSoundUtil.getInstance().play(104);
                JlbApp.mApp.toast(getString(R.string.cell_code_null));
                return;
            }

            if(!mPresenter.isCellNumExistWay(et_pick_up_code.getText().toString().trim(), cellResults)) {
                AlarmSoundUtil.getInstance().play(104);
                JlbApp.mApp.toast(getString(R.string.cell_no_exist_tips));
                return;
            }
            if(mPresenter.cellNumIndex(et_pick_up_code.getText().toString(), cellResults) > 0) {
                removeBeforeCellData();
            }
            // Clearing focus keeps the next keyboard hide from checking the same input again.
            et_pick_up_code.clearFocus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK) {

            // 手动输入快递公司
            if(requestCode == 100) {
                mPresenter.showLoading();
                isSelectExp = 1;
                // data is expected to carry the chosen company whenever the result is RESULT_OK.
                companyBean = data.getParcelableExtra("companyBean");
                checkDeliveryInfo();
                // Check type 2; a passing result reaches onSuccess case 0 and submits the
                // delivery.
                mPresenter.deliveryCheck(2, checkMap);
            }
        }
    }

    @Override
    public void onTakePhotoEvent(File imgFile, String userAgent, Bitmap bitmap) {
        super.onTakePhotoEvent(imgFile, userAgent, bitmap);

        // Clears the previous parcel's state before this photo is processed.
        reSetParam();
        mImgFile = imgFile;

        mPresenter.showLoading();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), mImgFile);

        // The multipart form carries the station id (empty when there is no cabinet), expressId
        // "0" and the image file.
        parts = RetrofitUtils.setCommonParams()
                .setType(MultipartBody.FORM)
                .addFormDataPart("stationId", cabinetBean != null ? cabinetBean.stationId + "" : "")
                .addFormDataPart("expressId", "0")
                .addFormDataPart("image", mImgFile.getName(), requestFile).build()
                .parts();

        mPresenter.ocrSubmit(parts);
    }


    @Override
    public void onSuccess(int method, String message, Object obj) {
        switch (method) {
            case 0:
                // obj is unboxed as an int: 1 starts the countdown, and any other value submits
                // the current parcel.
                if((int)obj == 1) {
                    time.startTime();
                }else {
                    submitDeliveryInfo();
                }
                break;
            case CabDeliveryPresenter.OCR_SUBMIT:// 上传OCR
                uploadResult = (UploadResult) obj;

                // With no recognised code, the loading view is hidden and the screen waits for
                // another photo.
                if(uploadResult == null || TextUtils.isEmpty(uploadResult.exp_code)) {
                    mPresenter.hideLoading(false);
                    JlbApp.mApp.toast(getString(R.string.take_photo_qrcode_fail));
                    return;
                }

                // When the code is read but no company is given, the user is sent to pick the
                // company, passing the code along if it is a valid express code.
                if(uploadResult.express_id == 0) {
                    mPresenter.hideLoading(false);
                    mQrCode = uploadResult.exp_code;
                    AlarmSoundUtil.getInstance().play(104);
                    if(StringUtils.getInstance().isExpCode(this, uploadResult.exp_code)) {
                        mBundle = new Bundle();
                        mBundle.putString("expCode", uploadResult.exp_code);
                        IntentUtil.getInstance().startActivityResult(this, CourierCompanySelectActivity.class, mBundle, 100);
                    }

                }else {
                    // The OCR company is used directly as an automatically identified company, and
                    // then checked with type 2.
                    if(StringUtils.getInstance().isExpCode(this, uploadResult.exp_code)) {
                        isSelectExp = 2;
                        companyBean = new CourierCompanyBean();
                        companyBean.id = uploadResult.express_id;
                        companyBean.name = uploadResult.express_name;

                        mQrCode = uploadResult.exp_code;
                        checkDeliveryInfo();
                        mPresenter.deliveryCheck(2, checkMap);
                    }else {
                        mPresenter.hideLoading(false);
                    }
                }
                break;
            case CabDeliveryPresenter.CONFIRM_DELIVERY:

                mPresenter.hideLoading(false);

                // Remembered so that "open last cell" can reopen the cell just filled.
                lastSuccCellCode = nowCellCode;

                tv_common_right.setVisibility(View.VISIBLE);


                // Moves to the next cell and drops the filled one from cellList; parcel state is
                // cleared afterwards.
                nextCellEvent();
                reSetParam();

                if(time != null) {
                    // Each confirmed delivery gives another full five minutes.
                    time.restartTimeCount();
                }

                break;
            case CabDeliveryPresenter.REMOTE_OPEN:
                tv_common_right.setVisibility(View.GONE);
                AlarmSoundUtil.getInstance().play(101);
                break;
            case CabDeliveryPresenter.RELEASE_CELL_CODE:
                // The remaining cells are always released; the screen closes only when obj is
                // true.
                boolean isFinish = (boolean) obj;
                // 退出快递出仓, 释放格口
                mPresenter.cabinetBatchReleaseCell(cabinetBean.cabCode, mPresenter.getCellResultCodes(cellResults));

                if(isFinish) {
                    finish();
                }
                break;

        }
    }

    @Override
    public void onFailure(int method, String message) {

        // The loading view is hidden for every failure before the method-specific handling.
        mPresenter.hideLoading(false);

        switch (method) {

            case CabDeliveryPresenter.OCR_SUBMIT:
                break;
            case CabDeliveryPresenter.UN_MATCH_EXPRESS:
                mBundle = new Bundle();
                AlarmSoundUtil.getInstance().play(104);
                // For this failure the message carries the express code, which is handed to the
                // company selection screen.
                if(StringUtils.getInstance().isExpCode(this, message)) {
                    mBundle.putString("expCode", message);
                    IntentUtil.getInstance().startActivityResult(this, CourierCompanySelectActivity.class, mBundle, 100);
                }
                break;
            case CabDeliveryPresenter.CONFIRM_DELIVERY:
            case CabDeliveryPresenter.DELIVERY_ORDER_EXIST:
            // These failure codes only clear the parcel state, so the user can take another photo.
            case 11000:
                reSetParam();
                break;
        }
    }

    /**
     * 清空数据
     */
    @Override
    public void cleanData() {
        reSetParam();
    }

    /**
     * 下一格口状态， 改变参数集合里的事件
     */
    private void nextCellEvent() {
        // For example, with cells [A, B, C] and input A: index 0 means nothing is removed, and
        // nowCellIndex goes from 0 to 1. B then becomes current, A is released and removed, giving
        // [B, C], and the index returns to 0. With input B instead, A is removed first, then C
        // becomes current and B is released, leaving [C].
        String inputCode = et_pick_up_code.getText().toString().trim();

        if(TextUtils.isEmpty(inputCode)) {
            JlbApp.mApp.toast(getString(R.string.cell_code_null));
            return;
        }

        // With one cell left there is nothing to advance to, so a confirmation dialog of type 3 is
        // shown instead.
        if(cellResults.cellList.size() == 1) {
            mPresenter.showCommonDialog(getString(R.string.cab_batch_merage_cell_tips), 3);
            return;
        }

        if(!mPresenter.isCellNumExistWay(inputCode, cellResults)) {
            JlbApp.mApp.toast(getString(R.string.cell_no_exist_tips));
            return;
        }

        if(mPresenter.cellNumIndex(inputCode, cellResults) > 0) {
            removeBeforeCellData();
        }

        // Checked again because removing the earlier cells may have left only one.
        if(cellResults.cellList.size() == 1) {
            mPresenter.showCommonDialog(getString(R.string.cab_batch_merage_cell_tips), 3);
            return;
        }

        nowCellIndex++;

        if(cellResults.cellList.get(nowCellIndex) == null) {
            return;
        }

        nowCellDesc = cellResults.cellList.get(nowCellIndex).desc;

        nowCellCode = cellResults.cellList.get(nowCellIndex).code + "";

        et_pick_up_code.setText(nowCellDesc);
        SystemUtils.getInstance().etCursorLast(et_pick_up_code);

        // Releases the cell that was current until now.
        mPresenter.cabinetBatchReleaseCell(cabinetBean.cabCode, cellResults.cellList.get(nowCellIndex - 1).code + "");

        for (int i = 0; i < cellResults.cellList.size(); i++) {

            // The first entry whose desc matches the old current cell is removed.
            if(TextUtils.equals(cellResults.cellList.get(i).desc, cellResults.cellList.get(nowCellIndex - 1).desc)) {
                cellResults.cellList.remove(i);
                break;
            }

        }
        // Back to 0 because, after the removal, the new current cell sits at index 0.
        nowCellIndex = 0;
    }



    /**
     * 输入格口前置的数据，并释放格口
     */
    private void removeBeforeCellData() {

        // The cells listed before the typed one are released on the cabinet and deleted from the
        // list, and the first remaining cell becomes current.
        String cellIdBeforeIds = mPresenter.getCellIdBeforeIds(et_pick_up_code.getText().toString().trim(), cellResults);
        mPresenter.cabinetBatchReleaseCell(cabinetBean.cabCode, cellIdBeforeIds);
        cellResults = mPresenter.deleteBeforeIdsData(cellIdBeforeIds, cellResults);
        nowCellDesc = cellResults.cellList.get(0).desc;
        nowCellCode = cellResults.cellList.get(0).code + "";

    }


    /**
     * 组装检查快递信息的参数
     */
    private void checkDeliveryInfo() {
        // A fresh map is built on each call; a missing code or company becomes an empty string.
        checkMap = new HashMap<>();
        checkMap.put("stationId", String.valueOf(cabinetBean.stationId));
        checkMap.put("cabinetCode", cabinetBean.cabCode);
        checkMap.put("consigneePhone", "");
        checkMap.put("expCode", TextUtils.isEmpty(mQrCode) ? "" : mQrCode);
        checkMap.put("expressId", companyBean != null ? companyBean.id + "" : "");
        checkMap.put("expressName", companyBean != null ? companyBean.name + "" : "");
    }

    /**
     * 上传出仓信息
     */
    private void submitDeliveryInfo() {

        // Submission needs the OCR record id and valid company data; otherwise loading is hidden
        // and a toast is shown.
        if(uploadResult == null || uploadResult.exp_page_ocr_id == null) {
            mPresenter.hideLoading(false);
            JlbApp.getApp().toast("上传失败");
            return;
        }

        if(!StringUtils.getInstance().isCheckCompanyData(companyBean)) {
            mPresenter.hideLoading(false);
            JlbApp.getApp().toast("快递公司数据丢失");
            return;
        }

        // Built from the current cell, the recognised code and the company; the result arrives as
        // CONFIRM_DELIVERY.
        deveryMap = new HashMap<>();
        deveryMap.put("stationId", String.valueOf(cabinetBean.stationId));
        deveryMap.put("cabinetCode", cabinetBean.cabCode);
        deveryMap.put("cellCode", nowCellCode);
        deveryMap.put("cellDesc", nowCellDesc + "");
        deveryMap.put("storageType", "3");        // 拍照非条码格口
        deveryMap.put("expCode", mQrCode);
        deveryMap.put("expressId", companyBean.id + "");
        deveryMap.put("consigneePhone", "");
        deveryMap.put("deliveryWay", "2");
        deveryMap.put("deliveryTerminal", "3");
        deveryMap.put("expPageOcrId", uploadResult.exp_page_ocr_id);
        deveryMap.put("isSelectExp", isSelectExp + "");

        mPresenter.submitCabDeliveryCameraInfoBySystem(deveryMap);

    }

    /**
     * 清空数据，重拍
     */
    private void reSetParam() {
        // Only per-parcel state is cleared; cell list and current-cell fields are kept.
        mImgFile = null;
        mQrCode = "";
        companyBean = null;
        uploadResult = null;
        checkMap = null;
        deveryMap = null;
        isSelectExp = 2;
        // Puts the default camera background back on these devices.
        if(SystemUtils.getInstance().isIwristPhone()) {
            view_common_camera.setBackground(getDrawable(R.drawable.icon_default_camera));
        }
    }

    @Override
    protected void onDestroy() {

        // Dialogs are hidden and the view detached before the base teardown.
        if(mPresenter != null) {
            mPresenter.hideAllDialog();
            mPresenter.detachView();
        }

        if(time != null) {
            time.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back shows the same cancel-delivery dialog as the title back button instead of closing
        // directly.
        mPresenter.showCommonDialog(getString(R.string.batch_cancel_deliver_tips), 2);
    }

}
