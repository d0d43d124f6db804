/*
 * Runs camera-based delivery into a cabinet, where the courier photographs a waybill and the cell
 * is identified by whichever door is closed next. A photo goes to ocrSubmit for recognition, then
 * to a delivery check or a courier-company picker (request 100), and then a dialog with a 30 s
 * polling clock that asks for close results every 100 ms. A newly closed cell leads to
 * submitDeliveryInfo; on confirmation the cell leaves cellResults and either a 31 s cancel window
 * opens or the next idle slave is requested. cellResults, mDeliveryInfoBean, mPreOrderId,
 * lastCellId and cancleSelectCellCode are shared across these callbacks and tie the steps
 * together, while a 5-minute timer, restarted after each delivery, releases all remaining cells
 * and closes the screen.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.batch_delivery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseCameraActivity;
import cn.drasavia.pro.postcourier.contract.CabDeliveryContract;
import cn.drasavia.pro.postcourier.entity.CabOpenCellResult;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.entity.CellInfoBean;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.DeliveryInfoBean;
import cn.drasavia.pro.postcourier.entity.DeliveryOrderInfo;
import cn.drasavia.pro.postcourier.entity.NextIdSlaveBean;
import cn.drasavia.pro.postcourier.entity.UploadResult;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;
import cn.drasavia.pro.postcourier.presenter.CabDeliveryPresenter;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.CourierCompanySelectActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.NetUtils;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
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

public class CabDeliveryCameraByCloseBoxActivity extends BaseCameraActivity implements CabDeliveryContract.View {

    @BindView(R.id.common_title)
    TextView common_title;
    @BindView(R.id.iv_float_button)
    CommonFloatButton iv_float_button;
    @BindView(R.id.tv_common_right)
    TextView tv_common_right;
    @BindView(R.id.ll_delivery_info)
    LinearLayout ll_delivery_info;
    @BindView(R.id.tv_waiting_exp_name)
    TextView tv_waiting_exp_name;
    @BindView(R.id.tv_waiting_exp_code)
    TextView tv_waiting_exp_code;
    @BindView(R.id.tv_waiting_box_desc)
    TextView tv_waiting_box_desc;
    //取消投递按钮
    @BindView(R.id.bt_cancle_delivery)
    CommonButton bt_cancle_delivery;

    /**
     * Rebuilt on every accepted click and on some callbacks; submitDeliveryInfo reuses whichever
     * bundle was built last.
     */
    private Bundle mBundle = null;
    //柜子信息
    private CabinetInfoBean cabinetBean;
    //当前柜子跳转过来携带的格口信息
    private CabOpenCellResult cellResults;
    private CourierCompanyBean companyBean = null;
    //页面流水号
    private String mPreOrderId = "";
    //电子面单条码
    private String mQrCode = "";
    //电子面单图片文件
    private File mImgFile = null;
    private UploadResult uploadResult = null;
    /**
     * Multipart parts of the latest OCR upload, kept after ocrSubmit hands them to the presenter.
     */
    List<MultipartBody.Part> parts = null;
    //当前投递信息
    private DeliveryInfoBean mDeliveryInfoBean;

    private CabDeliveryPresenter mPresenter;
    //取消投递倒计时
    private CountDownClock timeDeliveryCancle;
    //超时锁格口定时器
    private CountDownClock timeReleaseCell;
    //关箱结果倒计时
    private CountDownClock timeBoxResult;
    //投递页面检验接口入参
    private Map<String, String> checkMap;
    //投递页面投递接口
    private Map<String, String> deveryMap;
    //关箱结果查询参数
    private Map<String, String> closeMap;
    //当前点击选择的格口号
    private int cancleSelectCellCode = 0;
    //当前请求开板器号
    private String currentSlaveCode = "";
    //上次关箱获取的格口Id
    private int lastCellId = 0;
    //关箱查询获取的格口信息
    private CellInfoBean cellInfoBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_camera_by_closebox;
    }

    @Override
    protected void initUI() {
        super.initUI();
        common_title.setText(getTitle());
        tv_common_right.setText("扫描模式");
        tv_common_right.setVisibility(View.VISIBLE);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.black));
    }

    @Override
    protected void initData() {
        // If the cabinet or cell extras are missing, this returns early with a toast and makes no
        // network calls.
        super.initData();
        mPresenter = new CabDeliveryPresenter(this, tv_common_right);
        mPresenter.attachView(this);
        cabinetBean = getIntent().getParcelableExtra("cabinetBean");
        if (null == cabinetBean || TextUtils.isEmpty(cabinetBean.cabCode)) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
            return;
        }
        cellResults = getIntent().getParcelableExtra("cellResult");
        if (null == cellResults) {
            JlbApp.mApp.toast(getString(R.string.cell_info_error));
            return;
        }
        //赋值第一个格口的打板器号
        currentSlaveCode = cellResults.cellList.get(0).slaveCode;
        if (NetUtils.getInstatce().isConnected(this)) {
            //投递检查
            checkDeliveryInfo();
            // The initial check uses type 1; a success value of 1 in onSuccess case 0 only arms
            // the release timer.
            mPresenter.deliveryCheck(1, checkMap);
            mPresenter.cabinetBatchReset(cabinetBean.cabCode, cellResults);
        } else {
            JlbApp.getApp().toast(getString(R.string.net_erro));
        }
        //初始化计时器进行超时锁格口，倒计时5min
        timeReleaseCell = new CountDownClock(this, 5 * 60 * 1000L, 1000L) {
            @Override
            protected void onProgress(long millisUntilFinished, long tickMillis) {
            }

            @Override
            protected void onComplete() {
                mPresenter.cabinetBatchReleaseCell(cabinetBean.cabCode, mPresenter.getCellResultCodes(cellResults));
                finish();
            }
        };
    }

    /**
     * Replaces any running close-box clock; ticks every 100 ms, so a 30 s clock polls the close
     * result about 300 times.
     */
    private CountDownClock getCountDownClock(long time) {
        timeBoxResultRelease();
        timeBoxResult = new CountDownClock(this, time, 100L) {
            @Override
            protected void onProgress(long millisUntilFinished, long tickMillis) {
                if (null != mPresenter && null != mPresenter.mDeliveryByCloseBoxDialog) {
                    //剩余20S时显示格口选择
                    if (millisUntilFinished / 100 == 200) {
                        mPresenter.mDeliveryByCloseBoxDialog.setCellData(cellResults);
                        mPresenter.mDeliveryByCloseBoxDialog.setSelectBoxVisiable(true);
                    }
                }
                fetchCloseCabResult();
            }

            @Override
            protected void onComplete() {
                mPresenter.hideLoading(false);
                checkCloseCabResult();
            }
        };
        return timeBoxResult;
    }

    /**
     * Runs when the polling clock ends without being cancelled. Failure is a missing result, a
     * missing code or description, or a cell id equal to lastCellId, meaning no new door was
     * closed.
     */
    private void checkCloseCabResult() {
        if (null == cellInfoBean || TextUtils.isEmpty(cellInfoBean.cellCode) || TextUtils.isEmpty(cellInfoBean.cellDesc)
                || cellInfoBean.cellId == lastCellId) {
            mPresenter.hideDeliveryByCloseBoxDialog();
            AlarmSoundUtil.getInstance().play(102);
            JlbApp.mApp.toast(getString(R.string.close_cab_failed));
        }
    }

    /**
     * Shows the waiting panel for the parcel just delivered and gives a 31 s window to cancel it.
     * On expiry the page order id is dropped, so cancelling is no longer possible.
     */
    private void cancleDelivery() {
        ll_delivery_info.setVisibility(View.VISIBLE);
        if (null != timeDeliveryCancle) {
            timeDeliveryCancle.cancel();
            timeDeliveryCancle = null;
        }
        timeDeliveryCancle = new CountDownClock(this, 31 * 1000L, 1000L) {
            @Override
            protected void onProgress(long millisUntilFinished, long tickMillis) {
                // Integer division turns e.g. 30500 ms into a label suffix of 30.
                bt_cancle_delivery.setText(String.format(getString(R.string.cancel_deliver) + "(%s)", millisUntilFinished / 1000));
            }

            @Override
            protected void onComplete() {
                mPreOrderId = "";
                ll_delivery_info.setVisibility(View.GONE);
            }
        };
        timeDeliveryCancle.startTime();
    }

    //获取关箱结果
    private void fetchCloseCabResult() {
        // Queries by the first remaining cell's slave code. Any exception while building the
        // query, such as an empty cell list, toasts a data error and closes the screen.
        try {
            closeMap = new HashMap<>();
            closeMap.put("stationId", String.valueOf(cabinetBean.stationId));
            closeMap.put("cabinetId", String.valueOf(cabinetBean.cabId));
            closeMap.put("slaveCode", cellResults.cellList.get(0).slaveCode);
            mPresenter.getCloseCabResult(closeMap);
        } catch (Exception e) {
            e.printStackTrace();
            JlbApp.getApp().toast(getString(R.string.date_erro));
            finish();
        }
    }

    /**
     * Rebuilt on every call so it carries the current mQrCode and companyBean. With no company,
     * the id and name are sent as empty strings, and the phone is always empty.
     */
    private void checkDeliveryInfo() {
        checkMap = new HashMap<>();
        checkMap.put("stationId", String.valueOf(cabinetBean.stationId));
        checkMap.put("cabinetCode", cabinetBean.cabCode);
        checkMap.put("consigneePhone", "");
        checkMap.put("expressId", companyBean != null ? "" + companyBean.id : "");
        checkMap.put("expCode", mQrCode);
        checkMap.put("expressName", companyBean != null ? "" + companyBean.name : "");
    }


    @Override
    @OnClick({R.id.common_back, R.id.tv_common_right, R.id.iv_float_button, R.id.bt_cancle_delivery})
    public void onClick(View view) {
        // Clicks that fail the fast-click guard are dropped before the bundle is rebuilt or any
        // action runs.
        if (!SystemUtils.getInstance().isNotFastClick()) {
            return;
        }
        mBundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_common_right:
                if (null == cellResults) {
                    JlbApp.mApp.toast(getString(R.string.cell_info_error));
                    return;
                }
                // Ends the open page order with code 1 before switching modes, so it is not left
                // pending when this screen finishes.
                if (!TextUtils.isEmpty(mPreOrderId)) {
                    mPresenter.overConfirm(mPreOrderId, 1); // 页面流水结束
                    mPreOrderId = "";
                }
                mBundle.putParcelable("cabinetBean", cabinetBean);
                mBundle.putParcelable("cellResult", cellResults);
                IntentUtil.getInstance().startActivity(this, CabDeliveryScanPhoneByCloseBoxActivity.class, mBundle);
                finish();
                break;
            //取消投递单
            case R.id.bt_cancle_delivery:
                mPresenter.cancleCabDeliveryByCloseBox(mPreOrderId);
                break;
            //顶部返回按钮
            case R.id.common_back:
                // Same confirmation as the system back key; leaving goes through this dialog.
                mPresenter.showCommonDialog(getString(R.string.batch_cancel_deliver_tips), 2);
                break;
            //隐藏投递信息，继续派件
            case R.id.iv_float_button:
                if (!NetUtils.getInstatce().isConnected(this)) {
                    JlbApp.getApp().toast(getString(R.string.net_erro));
                    return;
                }
                // Stops the cancel countdown and hides the panel, but mPreOrderId stays set, so
                // the next submit, a mode switch or a release still refers to it.
                if (null != timeDeliveryCancle) {
                    timeDeliveryCancle.cancel();
                    timeDeliveryCancle = null;
                }
                ll_delivery_info.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        super.onClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择快递公司成功后重新进行投递检查
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            mPresenter.showLoading();
            companyBean = data.getParcelableExtra("companyBean"); //回传的快递公司
            checkDeliveryInfo();
            mPresenter.deliveryCheck(2, checkMap);
        }
    }

    @Override
    public void onTakePhotoEvent(File file, String path, Bitmap bitmap) {
        // Each photo replaces the pending image file and starts a new recognition upload.
        super.onTakePhotoEvent(file, path, bitmap);
        //获取文件  进行上传
        mImgFile = file;
        mPresenter.showLoading();
        ocrSubmit();
    }

    /**
     * 上传接口 更新
     */
    private void ocrSubmit() {
        // Sends the shared common form fields plus stationId (empty if no cabinet) and the image
        // as a multipart form.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), mImgFile);
        MultipartBody.Builder requestBodyBuilder = RetrofitUtils.setCommonParams().setType(MultipartBody.FORM);
        requestBodyBuilder
                .addFormDataPart("stationId", cabinetBean != null ? "" + cabinetBean.stationId : "")
                .addFormDataPart("image", mImgFile.getName(), requestBody);
        MultipartBody multiBody = requestBodyBuilder.build();
        parts = multiBody.parts();
        mPresenter.ocrSubmit(parts);
    }

    //关箱成功后提交投递信息
    private void submitDeliveryInfo() {
        // Runs only after a close result has filled the cell fields of mDeliveryInfoBean. Without
        // an OCR id it reports an upload failure.
        if (null != uploadResult && null != uploadResult.exp_page_ocr_id) {
            // A lost company sends the courier back to the picker; the returned company repeats
            // the check and the close-box cycle.
            if (null == companyBean) {
                mPresenter.hideLoading(false);
                JlbApp.getApp().toast("快递公司数据丢失");
                mBundle.putString("expCode", mQrCode);
                IntentUtil.getInstance().startActivityResult(this, CourierCompanySelectActivity.class, mBundle, 100);
                return;
            }
            deveryMap = new HashMap<>();
            deveryMap.put("stationId", String.valueOf(cabinetBean.stationId));
            deveryMap.put("cabinetCode", cabinetBean.cabCode);
            deveryMap.put("expressId", String.valueOf(companyBean.id));
            deveryMap.put("expCode", mQrCode);
            deveryMap.put("ocrId", uploadResult.exp_page_ocr_id);
            deveryMap.put("cellId", "" + mDeliveryInfoBean.cellId);
            deveryMap.put("cellType", "" + mDeliveryInfoBean.cellType);
            deveryMap.put("cellDesc", "" + mDeliveryInfoBean.cellDesc);
            deveryMap.put("deliveryWay", "8");
            deveryMap.put("deliveryTerminal", "3");
            // Non-empty only inside the previous parcel's 31 s cancel window, linking this submit
            // to that page order.
            deveryMap.put("preOrderId", !TextUtils.isEmpty(mPreOrderId) ? mPreOrderId : "");
            mPresenter.submitCabDeliveryCameraInfoByCloseBox(deveryMap);
        } else {
            mPresenter.hideLoading(false);
            JlbApp.getApp().toast("上传失败");
            AlarmSoundUtil.getInstance().play(102);
        }
    }

    /**
     * 重新设置  进行下一次快递拍照
     */
    private void reSetParam() {
        // Clears only per-parcel input. cellResults, mDeliveryInfoBean, mPreOrderId, lastCellId
        // and the slave code survive, so CONFIRM_DELIVERY can still read the delivered cell after
        // calling this.
        cancleSelectCellCode = 0;
        mImgFile = null;
        mQrCode = "";
        companyBean = null;
        uploadResult = null;
        checkMap = null;
        deveryMap = null;
        if (SystemUtils.getInstance().isIwristPhone()) {
            view_common_camera.setBackground(getDrawable(R.drawable.icon_default_camera));
        }
    }

    /**
     * 成功回调
     */
    @Override
    public void onSuccess(int type, String msg, Object data) {
        switch (type) {
            case 0://投递检查成功
                // Data equal to 1 only arms the release timer. Any other value builds the dialog
                // data from the first cell's slave, the waybill code and the company, then starts
                // the 30 s close-box clock.
                if ((int) data == 1) {
                    timeReleaseCell.startTime();
                    return;
                }
                try {
                    mPresenter.hideLoading(false);
                    //包装展示所需的格口数据
                    mDeliveryInfoBean = null;
                    mDeliveryInfoBean = new DeliveryInfoBean();
                    mDeliveryInfoBean.cabDeputyCode = cellResults.cellList.get(0).slaveCode;
                    mDeliveryInfoBean.expCode = "" + mQrCode;
                    mDeliveryInfoBean.expName = "" + companyBean.name;
                    mPresenter.showDeliveryByCloseBoxDialog(mDeliveryInfoBean);
                    getCountDownClock(30 * 1000L).startTime();
                } catch (Exception e) {
                    e.printStackTrace();
                    JlbApp.getApp().toast(getString(R.string.date_erro));
                    finish();
                }
                break;
            case CabDeliveryPresenter.OCR_SUBMIT://面单识别结果
                uploadResult = (UploadResult) data;
                // Both a waybill code and an OCR id are needed. A code that fails the waybill
                // format check just hides loading, without sound or toast.
                if (null != uploadResult && !TextUtils.isEmpty(uploadResult.exp_code) && !TextUtils.isEmpty(uploadResult.exp_page_ocr_id)) {
                    boolean isQrCode = StringUtils.getInstance().isExpCode(this, uploadResult.exp_code);
                    if (!isQrCode) {
                        mPresenter.hideLoading(false);
                    } else {
                        // An express_id of 0 means no company was recognised, so the picker is
                        // opened; otherwise a company bean is built from the OCR fields and a
                        // type-2 check follows.
                        if (0 == uploadResult.express_id) {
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
                            mPresenter.deliveryCheck(2, checkMap);
                        }
                    }
                } else {
                    mPresenter.hideLoading(false);
                    AlarmSoundUtil.getInstance().play(104);
                    JlbApp.mApp.toast(getString(R.string.take_photo_qrcode_fail));

                }
                break;
            case CabDeliveryPresenter.RELEASE_CELL_CODE://锁格口
                // Ends the page order with code 3 and releases every remaining cell; the screen
                // closes only when data is true.
                if (!TextUtils.isEmpty(mPreOrderId)) {
                    mPresenter.overConfirm(mPreOrderId, 3); // 页面流水结束
                    mPreOrderId = "";
                }
                boolean isLogin = (boolean) data;
                mPresenter.cabinetBatchReleaseCell(cabinetBean.cabCode, mPresenter.getCellResultCodes(cellResults));
                if (isLogin) {
                    finish();
                }
                break;
            case CabDeliveryPresenter.BATCH_OPEN_BOX_BY_SLAVE://复位操作
                //更新格口信息后复位
                cellResults = (CabOpenCellResult) data;
                mPresenter.cabinetBatchReset(cabinetBean.cabCode, cellResults);
                break;
            case CabDeliveryPresenter.CANCLE_DELIVERY_SELECT_BOX://选择格口
                try {
                    // Data is an index into cellResults.cellList. An out-of-range index falls to
                    // the catch, which closes the screen.
                    int selectCode = (int) data;
                    if (null != mPresenter && null != mPresenter.mDeliveryByCloseBoxDialog) {
                        mPresenter.mDeliveryByCloseBoxDialog.setSelectBoxDesc(cellResults.cellList.get(selectCode).desc);
                        cancleSelectCellCode = cellResults.cellList.get(selectCode).code;
                        mPresenter.mDeliveryByCloseBoxDialog.setIvCancleVisiable(false);
                        mPresenter.mDeliveryByCloseBoxDialog.setRightVisiable(true);
                        // The polling clock is cancelled, not released, so checkCloseCabResult
                        // does not run for this parcel.
                        timeBoxResultCancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JlbApp.getApp().toast(getString(R.string.date_erro));
                    finish();
                }
                break;
            case CabDeliveryPresenter.CAB_CLOSE_BOX_RESULT:// 查询关箱结果
                // Once the user has picked a cell in the dialog, close results are ignored. That
                // delivery then goes through the reopen path in onFailure case
                // CANCLE_DELIVERY_OPEN_BOX.
                if (cancleSelectCellCode != 0) return;
                cellInfoBean = (CellInfoBean) data;
                // A result counts only with a non-zero cell id and a description. It is submitted
                // only when that id differs from lastCellId; e.g. polls returning cell 7 five
                // times submit once.
                if (null != cellInfoBean && cellInfoBean.cellId != 0 && !TextUtils.isEmpty(cellInfoBean.cellDesc)) {
                    if (lastCellId != cellInfoBean.cellId) {
                        lastCellId = cellInfoBean.cellId;
                        mDeliveryInfoBean.cellId = cellInfoBean.cellId;
                        mDeliveryInfoBean.cellType = cellInfoBean.cellType;
                        mDeliveryInfoBean.cellCode = cellInfoBean.cellCode;
                        mDeliveryInfoBean.cellDesc = cellInfoBean.cellDesc;
                        timeBoxResultCancel();
                        mPresenter.hideDeliveryByCloseBoxDialog();
                        submitDeliveryInfo();
                    }
                }
                break;
            case CabDeliveryPresenter.OPEN_NEXT_SLAVE://按打板器开箱
                // Ends the page order with code 2, then opens the boxes of the slave stored by
                // CHECK_NEXT_SLAVE.
                mPresenter.overConfirm(mPreOrderId, 2); // 页面流水结束
                mPresenter.batchOpenBoxBySlave(cabinetBean.cabCode, currentSlaveCode);
                mPreOrderId = "";
                break;
            case CabDeliveryPresenter.CANCEL_DELIVERY://取消成功
                mPreOrderId = "";
                ll_delivery_info.setVisibility(View.GONE);
                // Dropping the info bean and stopping both timers returns the screen to waiting
                // for a new photo.
                mDeliveryInfoBean = null;
                timeBoxResultCancel();
                if (null != timeDeliveryCancle) {
                    timeDeliveryCancle.cancel();
                    timeDeliveryCancle = null;
                }
                break;
            case CabDeliveryPresenter.CONFIRM_DELIVERY://投递提交成功
                try {
                    mPresenter.hideLoading(false);
                    reSetParam();
                    //移除已投递的格口
                    for (int i = 0; i < cellResults.cellList.size(); i++) {
                        if (cellResults.cellList.get(i).id == mDeliveryInfoBean.cellId) {
                            cellResults.cellList.remove(i);
                            break;
                        }
                    }
                    if (null != timeReleaseCell) {
                        timeReleaseCell.restartTimeCount();
                    }
                    //还有剩余格口时显示投递信息，可取消投递；否则请求下一个空闲打板器
                    if (null != cellResults && cellResults.cellList.size() != 0) {
                        tv_waiting_exp_name.setText("" + mDeliveryInfoBean.expName);
                        tv_waiting_exp_code.setText("" + mDeliveryInfoBean.expCode);
                        tv_waiting_box_desc.setText(String.format(getString(R.string.cell_code), mDeliveryInfoBean.cellDesc));
                        //赋值返回的业务流水号
                        mPreOrderId = "" + ((DeliveryOrderInfo) data).preOrderId;
                        cancleDelivery();
                    } else {
                        mPresenter.nextIdleSlave(cabinetBean.cabCode, "1", currentSlaveCode);
                    }

                } catch (Exception e) {
                    // Exceptions here are only printed; the screen stays open.
                    e.printStackTrace();
                }
                break;
            case CabDeliveryPresenter.CHECK_NEXT_SLAVE://获取下一个空闲打板器成功
                // Stored before the prompt; OPEN_NEXT_SLAVE later opens boxes on this code.
                currentSlaveCode = ((NextIdSlaveBean) data).code;
                mPresenter.showOpenNextSlave();
                break;
        }
    }

    /**
     * 失败回调
     */
    @Override
    public void onFailure(int type, String msg) {
        // Every failure first clears the loading state, whatever its type.
        mPresenter.hideLoading(false);
        switch (type) {
            case CabDeliveryPresenter.BATCH_OPEN_BOX_BY_SLAVE://复位操作
                JlbApp.mApp.toast(getString(R.string.open_cell_fail));
                finish();
                break;
            case CabDeliveryPresenter.OPEN_NEXT_SLAVE:
                finish();
                break;
            case CabDeliveryPresenter.UN_MATCH_EXPRESS://投递检查失败
                mBundle = new Bundle();
                AlarmSoundUtil.getInstance().play(104);
                // The failure message carries the scanned code; only a valid waybill code opens
                // the company picker, and otherwise only the sound plays.
                boolean isQrCode = StringUtils.getInstance().isExpCode(this, msg);
                if (isQrCode) {
                    mBundle.putString("expCode", msg);
                    IntentUtil.getInstance().startActivityResult(this, CourierCompanySelectActivity.class, mBundle, 100);
                }
                break;
            case CabDeliveryPresenter.CONFIRM_DELIVERY:
            case 11000:
            case CabDeliveryPresenter.DELIVERY_ORDER_EXIST:
                reSetParam();
                mPresenter.hideDeliveryByCloseBoxDialog();
                break;
            case CabDeliveryPresenter.CAB_CLOSE_BOX_RESULT://关箱失败
                // Stops polling and clears parcel input; lastCellId and mDeliveryInfoBean are left
                // as they are.
                timeBoxResultCancel();
                reSetParam();
                break;
            case CabDeliveryPresenter.CHECK_NEXT_SLAVE://合箱提示
                // Failure to find an idle slave prompts about merging cells, using dialog type 3.
                mPresenter.showCommonDialog(getString(R.string.cab_batch_merage_cell_tips), 3);
                break;
            case CabDeliveryPresenter.CANCLE_DELIVERY_OPEN_BOX://选中格口不是打开状态
                // This case with no cell picked asks the user to choose one. With a pick, that cell
                // is reopened and the pick is cleared.
                if (cancleSelectCellCode == 0) {
                    JlbApp.getApp().toast(getString(R.string.please_select_close_cell_code));
                    return;
                }
                mPresenter.hideDeliveryByCloseBoxDialog();
                mPresenter.cabReopen(cabinetBean.cabCode, "" + cancleSelectCellCode);
                // Resetting the pick lets CAB_CLOSE_BOX_RESULT accept close results again.
                cancleSelectCellCode = 0;
                break;
        }
    }

    @Override
    public void cleanData() {
        reSetParam();
    }


    /**
     * 取消当前的关箱定时器
     */
    private void timeBoxResultCancel() {
        if (null != timeBoxResult) {
            timeBoxResult.cancel();
        }
    }

    /**
     * 释放关箱定时器资源
     */
    private void timeBoxResultRelease() {
        if (null != timeBoxResult) {
            timeBoxResult.cancel();
            timeBoxResult = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are hidden and the view detached before the timers are cancelled.
        if (null != mPresenter) {
            mPresenter.hideAllDialog();
            mPresenter.detachView();
        }
        timeBoxResultRelease();
        if (null != timeDeliveryCancle) {
            timeDeliveryCancle.cancel();
            timeDeliveryCancle = null;
        }
        if (null != timeReleaseCell) {
            timeReleaseCell.cancel();
            timeReleaseCell = null;
        }
        super.onDestroy();
    }

    /**
     * 弹出提醒框
     */
    @Override
    public void onBackPressed() {
        // Does not call super, so back never finishes the screen directly; leaving goes through
        // the dialog of type 2.
        mPresenter.showCommonDialog(getString(R.string.batch_cancel_deliver_tips), 2);
    }
}
