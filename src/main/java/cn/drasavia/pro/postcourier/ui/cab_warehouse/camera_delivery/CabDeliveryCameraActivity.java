/*
 * Runs camera-based parcel delivery into a cabinet cell: a photo of the waybill is uploaded for
 * OCR, and the recognised express code and courier company drive a delivery check, a delivery
 * submission and then polling for the cell that opened. Results from every presenter call arrive
 * in onSuccess, keyed by request code, which chains the next step, so the flow is photo, OCR,
 * optional company selection, check, submit, countdown polling, dialog, confirm and cabinet
 * refresh. The parcelled temporaryInfo holds the cabinet, selected cell type and last successful
 * order, and is kept in sync so switching to the scan-phone mode keeps the same selection.
 * Per-parcel fields are cleared by reSetParam after a confirm or cancel.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.camera_delivery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.CabCategoryAdapter;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseCameraActivity;
import cn.drasavia.pro.postcourier.contract.CabDeliveryContract;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.entity.CellInfoBean;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.DeliveryOrderInfo;
import cn.drasavia.pro.postcourier.entity.DeliveryTemporaryInfo;
import cn.drasavia.pro.postcourier.entity.UploadResult;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;
import cn.drasavia.pro.postcourier.presenter.CabDeliveryPresenter;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.CourierCompanySelectActivity;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.single_delivery.CabDeliveryScanPhoneActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.CollectUtils;
import cn.drasavia.pro.postcourier.utils.DensityUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.utils.timer.CountDownClock;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonFloatButton;
import cn.drasavia.pro.postcourier.view.ItemDecoration.RecycleGridDivider;

import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CabDeliveryCameraActivity extends BaseCameraActivity implements CabDeliveryContract.View {

    @BindView(R.id.common_title)
    TextView common_title;
    @BindView(R.id.bt_right)
    CommonButton bt_right;
    @BindView(R.id.ry_category_box)
    RecyclerView ryCategoryBox;
    /**
     * Recreated on each accepted click and in the OCR branch that opens company selection;
     * submitDeliveryInfo reuses whichever instance was last assigned.
     */
    private Bundle mBundle = null;
    private CabDeliveryPresenter mPresenter;
    private CabinetInfoBean cabinetBean;
    private CellInfoBean cellInfoBean;
    private CabCategoryAdapter cabCategoryAdapter;
    private CourierCompanyBean companyBean = null;
    @BindView(R.id.tv_open_retrieve)
    TextView tv_open_retrieve;
    @BindView(R.id.iv_float_button)
    CommonFloatButton iv_float_button;
    private DeliveryTemporaryInfo temporaryInfo;
    private String lastSuccOrderId;
    private String cabinetCode;
    private String mQrCode = "";
    private File mImgFile = null;
    private UploadResult uploadResult = null;
    private DeliveryOrderInfo deliveryOrderInfo;
    /**
     * Selected idle cell type; updated by the adapter listener and replaced with fresh data by
     * refreshCheckCellInfo.
     */
    private CabinetInfoBean.IdleCellInfoBean checkCell = null;
    List<MultipartBody.Part> parts = null;
    /**
     * Tags passed to deliveryCheck; onSuccess case 0 receives the tag back as the result object
     * and only proceeds to submission for OCR_CHECK.
     */
    private final int NORMAL_CHECK = 0;
    private final int OCR_CHECK = 102;
    /**
     * Single active countdown; getCountDownClock cancels any previous one before creating a new
     * one so two pollers never run at once.
     */
    private CountDownClock time;
    private Map<String, String> openMap;
    private Map<String, String> checkMap;
    private Map<String, String> deveryMap;

    @Override
    protected void initUI() {
        common_title.setText(getTitle());
        ryCategoryBox.setVisibility(View.VISIBLE);
        bt_right.setText("扫描模式");
        bt_right.setVisibility(View.VISIBLE);
        tv_open_retrieve.setVisibility(View.GONE);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.black));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_camera;
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new CabDeliveryPresenter(this, bt_right);
        mPresenter.attachView(this);
        // Without a cabinet there is nothing to deliver into, so the screen closes immediately and
        // the rest of setup is skipped.
        temporaryInfo = getIntent().getParcelableExtra("temporaryInfo");
        if (temporaryInfo == null || temporaryInfo.cabinetBean == null) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
            finish();
            return;
        }
        cabinetBean = temporaryInfo.cabinetBean;
        cabinetCode = temporaryInfo.cabinetCode;
        checkCell = temporaryInfo.checkCell;
        lastSuccOrderId = temporaryInfo.lastSuccOrderId;
        // The retrieve button is shown only when an earlier delivery succeeded, so its order can
        // be reopened remotely.
        tv_open_retrieve.setVisibility(TextUtils.isEmpty(temporaryInfo.lastSuccOrderId) ? View.GONE : View.VISIBLE);
        cabCategoryAdapter = new CabCategoryAdapter(cabinetBean.idleCellList, temporaryInfo.selectPosition);
        ryCategoryBox.setLayoutManager(new GridLayoutManager(this, 5));
        ryCategoryBox.addItemDecoration(new RecycleGridDivider(DensityUtil.getInstance().dip2px(this, 6.0F)));
        ryCategoryBox.setAdapter(cabCategoryAdapter);
        // Writes the selection back into temporaryInfo as well as the field, so the state survives
        // a switch to CabDeliveryScanPhoneActivity.
        cabCategoryAdapter.setCabCheckListener((position, checkCell) -> {
            temporaryInfo.checkCell = checkCell;
            temporaryInfo.selectPosition = position;
            this.checkCell = checkCell;
        });
        checkDeliveryInfo();
        // The initial check uses NORMAL_CHECK, so its success in onSuccess does not trigger a
        // submission; at this point the express code is still empty.
        mPresenter.deliveryCheck(NORMAL_CHECK, checkMap);
    }

    /**
     * Each progress callback polls the open-cabinet result; the clock is stopped early by
     * timeCancel once a complete cell result arrives, otherwise onComplete reports failure.
     */
    private CountDownClock getCountDownClock(long time) {
        releaseTime();
        return this.time = new CountDownClock(this, time, 500) {
            @Override
            protected void onProgress(long millisUntilFinished, long progress) {
                fetchOpenCabResult();
            }

            @Override
            protected void onComplete() {
                mPresenter.hideLoading(false);
                checkOpenCabResult();
            }
        };
    }

    /**
     * Treats a missing cell or a cell without code or description as a failed open, since
     * OPEN_CAB_RESULT only keeps results that have both.
     */
    private void checkOpenCabResult() {
        if (cellInfoBean == null ||
                TextUtils.isEmpty(cellInfoBean.cellCode) ||
                TextUtils.isEmpty(cellInfoBean.cellDesc)) {
            AlarmSoundUtil.getInstance().play(102);
            JlbApp.mApp.toast(getString(R.string.open_cab_failed));
        }
    }

    /**
     * Rebuilt on every poll so it carries the current express code and company id.
     */
    private void fetchOpenCabResult() {
        openMap = new HashMap<>();
        openMap.put("cabinetCode", cabinetCode);
        openMap.put("expressId", companyBean != null ? "" + companyBean.id : "");
        openMap.put("expCode", mQrCode);
        mPresenter.getOpenCabResult(openMap);
    }

    /**
     * Absent company or cell type are sent as empty strings rather than omitted; the consignee
     * phone is always empty in this camera flow.
     */
    private void checkDeliveryInfo() {
        checkMap = new HashMap<>();
        checkMap.put("stationId", String.valueOf(cabinetBean.stationId));
        checkMap.put("cabinetCode", cabinetCode);
        checkMap.put("cellType", checkCell != null ? String.valueOf(checkCell.type) : "");
        checkMap.put("consigneePhone", "");
        checkMap.put("expressId", companyBean != null ? "" + companyBean.id : "");
        checkMap.put("expCode", mQrCode);
        checkMap.put("expressName", companyBean != null ? "" + companyBean.name : "");
    }

    @OnClick({R.id.common_back, R.id.bt_right, R.id.tv_open_retrieve, R.id.iv_float_button})
    @Override
    public void onClick(View view) {
        // Drops rapid repeated taps before any dialog, navigation or remote open can fire twice.
        if (!SystemUtils.getInstance().isNotFastClick()) {
            return;
        }
        mBundle = new Bundle();
        switch (view.getId()) {
            case R.id.common_back:
                mPresenter.showCommonDialog(getString(R.string.cancel_deliver_tips), 0);
                break;
            case R.id.bt_right:
                mBundle.putParcelable("temporaryInfo", temporaryInfo);
                IntentUtil.getInstance().startActivity(this, CabDeliveryScanPhoneActivity.class, mBundle);
                // Switching to scan mode hands over temporaryInfo and closes this screen, so only
                // one delivery mode is open at a time.
                finish();
                break;
            case R.id.tv_open_retrieve:
                mPresenter.remoteOpen(lastSuccOrderId);
                break;
            case R.id.iv_float_button:
                // When the presenter rejects the cabinet or selected cell, the method returns
                // before super.onClick, so the base class never receives this click.
                if (!mPresenter.isCanCameraDelivery(cabinetBean, checkCell)) {
                    return;
                }
                break;
        }
        super.onClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the company selection started from the OCR result or from
        // submitDeliveryInfo; the chosen company is then checked with OCR_CHECK, which leads on to
        // submission.
        if (resultCode == RESULT_OK && requestCode == 100) {
            mPresenter.showLoading();
            companyBean = data.getParcelableExtra("companyBean");
            checkDeliveryInfo();
            mPresenter.deliveryCheck(OCR_CHECK, checkMap);
        }
    }

    @Override
    public void onTakePhotoEvent(File file, String fileAbsolutePath, Bitmap bitmap) {
        super.onTakePhotoEvent(file, fileAbsolutePath, bitmap);
        mImgFile = file;
        mPresenter.showLoading();
        // The loading indicator shown here stays up across the OCR, check and submit calls until a
        // result or failure hides it.
        ocrSubmit();
    }

    private void ocrSubmit() {
        MediaType mediaType = MediaType.parse("image/jpg");
        RequestBody requestBody = RequestBody.create(mediaType, mImgFile);
        // Builds the multipart body with common parameters, the station id (empty when no cabinet
        // is loaded) and the photo as form field image.
        parts = RetrofitUtils.setCommonParams()
                .setType(MultipartBody.FORM)
                .addFormDataPart("stationId", cabinetBean != null ? "" + cabinetBean.stationId : "")
                .addFormDataPart("image", mImgFile.getName(), requestBody).build().parts();
        mPresenter.ocrSubmit(parts);
    }

    private void submitDeliveryInfo() {
        // Without an OCR record id the delivery cannot reference the photo, so the flow stops with
        // an error sound and toast.
        if (uploadResult == null || uploadResult.exp_page_ocr_id == null) {
            mPresenter.hideLoading(false);
            JlbApp.getApp().toast("上传失败");
            AlarmSoundUtil.getInstance().play(102);
            return;
        }
        // When the company is unknown the user is sent to pick one; onActivityResult with code 100
        // then re-runs the check and returns here.
        if (companyBean == null) {
            mPresenter.hideLoading(false);
            JlbApp.getApp().toast("快递公司数据丢失");
            mBundle.putString("expCode", mQrCode);
            IntentUtil.getInstance().startActivityResult(this, CourierCompanySelectActivity.class, mBundle, 100);
            return;
        }
        deveryMap = new HashMap<>();
        deveryMap.put("stationId", String.valueOf(cabinetBean.stationId));
        deveryMap.put("cabinetCode", cabinetCode);
        deveryMap.put("cellType", String.valueOf(checkCell.type));
        deveryMap.put("expressId", String.valueOf(companyBean.id));
        deveryMap.put("expCode", mQrCode);
        deveryMap.put("ocrId", uploadResult.exp_page_ocr_id);
        // Fixed values for delivery way and terminal identify this request as coming from this
        // camera screen.
        deveryMap.put("deliveryWay", "2");
        deveryMap.put("deliveryTerminal", "1");
        mPresenter.submitCabDeliveryInfo(deveryMap);
    }

    /**
     * Clears only per-parcel state; checkCell, lastSuccOrderId and temporaryInfo survive so the
     * next parcel uses the same cabinet and cell type.
     */
    private void reSetParam() {
        mImgFile = null;
        cellInfoBean = null;
        mQrCode = "";
        companyBean = null;
        uploadResult = null;
        checkMap = null;
        deveryMap = null;
    }

    @Override
    public void onSuccess(int requestCode, String message, Object t) {
        switch (requestCode) {
            // delivery check
            case 0:
                // Only the OCR-triggered check leads to submission; the NORMAL_CHECK issued at
                // startup ends here.
                if ((Integer) t == OCR_CHECK) {
                    submitDeliveryInfo();
                }
                break;
            // OCR upload
            case CabDeliveryPresenter.OCR_SUBMIT:
                uploadResult = (UploadResult) t;
                if (uploadResult == null
                        || TextUtils.isEmpty(uploadResult.exp_code)
                        || TextUtils.isEmpty(uploadResult.exp_page_ocr_id)) {
                    mPresenter.hideLoading(false);
                    AlarmSoundUtil.getInstance().play(104);
                    JlbApp.mApp.toast(getString(R.string.take_photo_qrcode_fail));
                    return;
                }
                // isExpCode receives the activity and handles rejection itself; this branch only
                // hides the loading indicator.
                if (!StringUtils.getInstance().isExpCode(this, uploadResult.exp_code)) {
                    mPresenter.hideLoading(false);
                    return;
                }
                // An express id of 0 means OCR found no company, so the user picks one; otherwise
                // the recognised company is used directly and checked at once.
                if (uploadResult.express_id == 0) {
                    mPresenter.hideLoading(false);
                    mQrCode = uploadResult.exp_code;
                    mBundle = new Bundle();
                    mBundle.putString("expCode", uploadResult.exp_code);
                    IntentUtil.getInstance().startActivityResult(this, CourierCompanySelectActivity.class, mBundle, 100);
                } else {
                    companyBean = new CourierCompanyBean();
                    companyBean.id = uploadResult.express_id;
                    companyBean.name = uploadResult.express_name;
                    mQrCode = uploadResult.exp_code;
                    checkDeliveryInfo();
                    mPresenter.deliveryCheck(OCR_CHECK, checkMap);
                }
                break;
            // delivery info submitted
            case CabDeliveryPresenter.DELIVERY_OPEN_CAB:
                deliveryOrderInfo = (DeliveryOrderInfo) t;
                if (deliveryOrderInfo == null) {
                    mPresenter.hideLoading(false);
                    AlarmSoundUtil.getInstance().play(102);
                    JlbApp.mApp.toast(getString(R.string.open_cab_failed));
                    return;
                } else {
                    // Polling runs for the cell expiry plus one second, or six seconds when no
                    // expiry is given: cellExpire 30 gives 31000 ms, cellExpire 0 gives 6000 ms.
                    getCountDownClock(deliveryOrderInfo.cellExpire == 0 ? 1000 * 6 : (1000 * deliveryOrderInfo.cellExpire) + 1000).startTime();
                }
                break;
            // open cabinet result
            case CabDeliveryPresenter.OPEN_CAB_RESULT:
                cellInfoBean = (CellInfoBean) t;
                // Incomplete results are ignored without hiding the loading indicator, so polling
                // continues until a full result or the countdown ends.
                if (cellInfoBean == null || TextUtils.isEmpty(cellInfoBean.cellCode) || TextUtils.isEmpty(cellInfoBean.cellDesc)) {
                    return;
                }
                mPresenter.hideLoading(false);
                cellInfoBean.expCode = mQrCode;
                cellInfoBean.preDeliId = deliveryOrderInfo.preDeliId;
                // Falls back to the OCR company name when companyBean is null.
                cellInfoBean.expName = companyBean != null ? companyBean.name : uploadResult.express_name;
                mPresenter.showDeliveryDialog(cellInfoBean);
                // Stops polling once the cell is known, so onComplete never reports a failure for
                // a successful open.
                timeCancel();
                break;
            // delivery confirmed
            case CabDeliveryPresenter.CONFIRM_DELIVERY:
                DeliveryOrderInfo info = (DeliveryOrderInfo) t;
                if (info != null) {
                    // Recording the confirmed order id in temporaryInfo as well lets the
                    // scan-phone screen offer the same retrieve action.
                    temporaryInfo.lastSuccOrderId = String.valueOf(info.id);
                    lastSuccOrderId = String.valueOf(info.id);
                    tv_open_retrieve.setVisibility(View.VISIBLE);
                }
                mPresenter.hideLoading(false);
                reSetParam();
                // Cabinet info is refetched so the idle cell grid reflects the cell just used.
                mPresenter.getCabinetInfo(cabinetCode);
                break;
            case CabDeliveryPresenter.CANCEL_DELIVERY:
                mPresenter.hideLoading(false);
                reSetParam();
                break;
            // cabinet info
            case CabDeliveryPresenter.CELL_SUMMARY:
                cabinetBean = (CabinetInfoBean) t;
                temporaryInfo.cabinetBean = cabinetBean;
                // A null cabinet hides the cell grid; an empty idle list keeps the grid but warns
                // with a toast and sound.
                if (cabinetBean == null) {
                    JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
                    AlarmSoundUtil.getInstance().play(104);
                    ryCategoryBox.setVisibility(View.GONE);
                } else {
                    if (!CollectUtils.hasIdleCell(cabinetBean.idleCellList)) {
                        JlbApp.getApp().toast(getString(R.string.cabinet_cell_empty));
                        AlarmSoundUtil.getInstance().play(104);
                    }
                    // Runs before setNewData so checkCell already points at the refreshed cell
                    // object when the grid redraws.
                    refreshCheckCellInfo();
                    cabCategoryAdapter.setNewData(cabinetBean.idleCellList);
                }
                break;
            // remote open succeeded
            case CabDeliveryPresenter.REMOTE_OPEN:
                JlbApp.mApp.toast(getString(R.string.open_cab_success));
                AlarmSoundUtil.getInstance().play(101);
                lastSuccOrderId = "";
                temporaryInfo.lastSuccOrderId = "";
                tv_open_retrieve.setVisibility(View.GONE);
                // Refreshes the cabinet after the remote open, since the reopened cell changes the
                // idle cell counts.
                mPresenter.getCabinetInfo(cabinetCode);
                break;
        }
    }

    /**
     * Swaps the selected cell for the refreshed entry of the same type, e.g. a stale type-2 cell
     * is replaced by the new list's type-2 entry; if no type matches, the old object is kept and
     * still written back to temporaryInfo.
     */
    private void refreshCheckCellInfo() {
        for (CabinetInfoBean.IdleCellInfoBean cellInfoBean : cabinetBean.idleCellList) {
            if (checkCell != null && checkCell.type == cellInfoBean.type) {
                checkCell = cellInfoBean;
                break;
            }
        }
        temporaryInfo.checkCell = checkCell;
    }

    @Override
    public void onFailure(int requestCode, String message) {
        // Request code 102 stops the polling clock; every failure hides the loading indicator.
        if (requestCode == 102) {
            timeCancel();
        }
        mPresenter.hideLoading(false);
    }

    /**
     * Resubmits with the current OCR result, company and cell; requestCode is not used.
     */
    public void continueDelivery(int requestCode) {
        mPresenter.showLoading();
        submitDeliveryInfo();
    }

    @Override
    public void cleanData() {
        reSetParam();
    }

    /**
     * Only cancels; unlike releaseTime it keeps the reference, which getCountDownClock later
     * cancels again and replaces.
     */
    private void timeCancel() {
        if (time != null) {
            time.cancel();
        }
    }

    private void releaseTime() {
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are hidden and the view detached before the activity goes away; mPresenter can
        // be null when initData finished early.
        if (mPresenter != null) {
            mPresenter.hideAllDialog();
            mPresenter.detachView();
        }
        releaseTime();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not close directly; it shows the same cancel-delivery confirmation as the
        // title back button.
        mPresenter.showCommonDialog(getString(R.string.cancel_deliver_tips), 0);
    }
}
