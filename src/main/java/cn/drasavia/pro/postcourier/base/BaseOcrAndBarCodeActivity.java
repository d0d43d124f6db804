/*
 * Shared base screen that feeds camera frames to barcode and phone-number recognition, or, on
 * isIwristPhone devices, takes barcodes and images from BarcodeManager instead. On other devices a
 * Fotoapparat instance is built in initData, started in onResume and stopped in onPause. Its frame
 * processor turns each focused frame into a bitmap and an NV21 image, hands them to the static
 * OcrService, and reports the codes through onReadBarcode or a pick-one dialog. OcrService calls
 * back for model results and for scan outlines, which a handler clears a second later. Subclasses
 * steer it through isCanScanQrCode, isCanScanPhoneNum, getEtBarCode and onReadBarcode.
 */
package cn.drasavia.pro.postcourier.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.YuvImage;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.barcode.BarcodeManager;
import cn.drasavia.pro.postcourier.barcode.interfaces.IBarCodeAndImageListener;
import cn.drasavia.pro.postcourier.service.OcrService;
import cn.drasavia.pro.postcourier.service.OcrStatusListener;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.set.CabDeliverySetActivity;
import cn.drasavia.pro.postcourier.utils.DeviceInfoUtil;
import cn.drasavia.pro.postcourier.utils.ImageUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.LogUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.AutoScannerView;
import cn.drasavia.pro.postcourier.view.ScanResultView;
import cn.drasavia.pro.postcourier.view.SimpleMoreItemDialog;
import cn.drasavia.pro.postcourier.view.SmoothRadioButton;

import com.huawei.hms.ml.scan.HmsScan;
import com.ralroro.LocalOcrHelper;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.FocusModeSelectorsKt;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Objects;

/**
 * desc:包含扫描条形码和拍照OCR识别的公共代码
 */
public class BaseOcrAndBarCodeActivity extends BaseActivity implements IBarCodeAndImageListener, OcrStatusListener, View.OnClickListener, LocalOcrHelper.OnScanSuccessListener, SimpleMoreItemDialog.onSelectMoreItemListener {
    /**
     * On isIwristPhone devices this shows a placeholder as its background, and that background is
     * dropped in onDestroy; onReadBarImage replaces it with each received picture.
     */
    @BindView(R.id.view_common_camera)
    public View view_common_camera;
    @BindView(R.id.auto_scanner_view)
    public AutoScannerView auto_scanner_view;
    @BindView(R.id.iv_set)
    public ImageView iv_set;
    /**
     * Preview target for Fotoapparat; it is hidden on isIwristPhone devices, where no Fotoapparat
     * is built.
     */
    @BindView(R.id.camera_view)
    CameraView cameraView;
    //对焦框
    @BindView(R.id.focusView)
    FocusView focusView;
    //添加时扫描结果展示
    @BindView(R.id.scan_result_view)
    ScanResultView scan_result_view;
    @BindView(R.id.iv_light)
    ImageView iv_light;
    @BindView(R.id.srb_coupon)
    public SmoothRadioButton srb_coupon;

    /**
     * True while an OcrService phone-number pass runs; detect starts no new pass while it is set,
     * and the model callbacks and openCamera reset it.
     */
    protected boolean isDetecting;
    /**
     * Image file of the newest input: each camera frame is saved to picture_ocr.jpeg under the app
     * root, while onReadBarImage points it at the received file.
     */
    public File mSouceImgFile;
    /**
     * Bitmap of the latest camera frame, written by the frame processor and read by detect.
     */
    private Bitmap scanBitmap;

    /**
     * Fotoapparat
     */
    private Fotoapparat fotoapparat;
    private Frame frame;

    //清除扫描结果的操作
    private final int CODE_CLEAN_SCAN_POINT = 0x01;
    public String lastScanPhone = "";
    private boolean isLight = false;

    private boolean isWindowFocus = true;

    private String detectQrCode = null;

    /**
     * Zoom applied on every camera start; taps on the focus view step it (see onClick).
     */
    private float curZoom = 0.05f;

    /**
     * The start is wrapped in a Runnable so the delayed start used on Huawei devices can be posted
     * and later cancelled by closeCamera.
     */
    private final Runnable mStartCameraTask = () -> {
        fotoapparat.start();
        fotoapparat.setZoom(curZoom);
    };

    /**
     * 扫描多个条形码
     */
    SimpleMoreItemDialog mMoreBarCodeDialog = null;

    /**
     * On isIwristPhone devices the preview is hidden and a placeholder drawable stands in, because
     * pictures arrive through BarcodeManager instead.
     */
    @Override
    protected void initUI() {
        if (srb_coupon != null) {
            srb_coupon.setVisibility(View.GONE);
        }
        if (SystemUtils.getInstance().isIwristPhone()) {
            cameraView.setVisibility(View.GONE);
            auto_scanner_view.setTextTips("");
            view_common_camera.setBackground(getDrawable(R.drawable.icon_default_camera));
        }
    }

    @Override
    protected void initData() {
        // Created before the camera starts in onResume, because the frame processor shows the
        // dialog only when this is non-null.
        mMoreBarCodeDialog = new SimpleMoreItemDialog(this, this);
        if (SystemUtils.getInstance().isIwristPhone()) {
            // No Fotoapparat exists on these devices, so the flash toggle, which drives
            // Fotoapparat, is hidden.
            iv_light.setVisibility(View.GONE);
        } else {//拍照OCR识别相关
            // The service is started only when no static instance exists. If it is not up yet by
            // the first onResume, its listeners are attached when phone OCR runs or at a later resume.
            if (OcrService.service == null) {
                startService(new Intent(this, OcrService.class));
            }
            initFotoapparat();
        }
    }

    @Override
    protected void onResume() {
        if (SystemUtils.getInstance().isIwristPhone()) {
            //相机条形码监听的初始化
            BarcodeManager.getInstance().init(this);
            BarcodeManager.getInstance().startListen(this);
        } else {
            openCamera();
        }
        if (OcrService.service != null) {
            OcrService.service.setOcrListener(this);
            OcrService.service.setOnScanSuccessListener(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (SystemUtils.getInstance().isIwristPhone()) {
            BarcodeManager.getInstance().stopListen();
        } else {
            closeCamera();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (SystemUtils.getInstance().isIwristPhone()) {
            view_common_camera.setBackground(null);
        }
        // Drops a pending overlay clear so that it cannot run after the screen is gone.
        mHandler.removeMessages(CODE_CLEAN_SCAN_POINT);

        if (mMoreBarCodeDialog != null && mMoreBarCodeDialog.isShowing()) {
            mMoreBarCodeDialog.dismiss();
            mMoreBarCodeDialog = null;
        }
    }

    private void openCamera() {
        // Reset on each start so that a pass left unfinished before a pause does not keep detect
        // from starting new ones.
        isDetecting = false;
        if (Objects.equals(fotoapparat, null)) {
            return;
        }
        // On devices that report the HUAWEI brand, the start is posted 200 ms later on the app
        // handler; other brands start at once.
        if ("HUAWEI".equals(SystemUtils.getInstance().getDeviceBrand())) {
            JlbApp.getApp().mHandler.postDelayed(mStartCameraTask, 200);
        } else {
            fotoapparat.start();
            fotoapparat.setZoom(curZoom);
        }
    }

    private void closeCamera() {
        if (Objects.equals(fotoapparat, null)) {
            return;
        }
        // Cancels a still-pending delayed start, so pausing within 200 ms of resuming does not
        // start the camera after it has been stopped.
        JlbApp.getApp().mHandler.removeCallbacks(mStartCameraTask);
        fotoapparat.stop();
    }

    private void initFotoapparat() {
        mSouceImgFile = new File(Constants.APP_ROOT_DIR, "picture_ocr.jpeg");
        // Back lens, highest photo resolution and a centre-crop preview; focus and flash each take
        // the first mode the camera supports from their list.
        fotoapparat = Fotoapparat.with(this)
                .into(cameraView)// view which will draw the camera preview
                .focusView(focusView)//对焦view
                .previewScaleType(ScaleType.CenterCrop)  // we want the preview to fill the view
                .photoResolution(ResolutionSelectorsKt.highestResolution())   // we want to have the biggest photo possible
                .lensPosition(LensPositionSelectorsKt.back())       // we want back camera
                .focusMode(SelectorsKt.firstAvailable(FocusModeSelectorsKt.continuousFocusPicture(), FocusModeSelectorsKt.autoFocus(), FocusModeSelectorsKt.fixed()))
                .flash(SelectorsKt.firstAvailable(FlashSelectorsKt.autoRedEye(), FlashSelectorsKt.autoFlash(), FlashSelectorsKt.torch()))
                .frameProcessor(frame -> {
                    //帧处理
                    this.frame = frame;
                    // Frames are skipped once the activity is finishing, or while its window lacks
                    // focus, for example while a dialog is in front.
                    if (!isFinishing() && isWindowFocus) {
                        //保存为工程所需的Bitmap对象，加速模型
                        scanBitmap = ImageUtil.getInstatce().saveImageSpeedModel(BaseOcrAndBarCodeActivity.this, frame, mSouceImgFile);

                        //二维码/条形码的识别
                        String[] codes = OcrService.service == null ? null : OcrService.service.detectQrCodeArr(new YuvImage(frame.getImage(), ImageFormat.NV21, frame.getSize().width, frame.getSize().height, null), isCanScanQrCode());
                        // Codes are used only when getEtBarCode is empty or null (the default). A
                        // null service yields no codes, so barcode reading waits until OcrService
                        // exists.
                        if (codes != null && TextUtils.isEmpty(getEtBarCode())) {
                            // A single code goes straight to onReadBarcode. Any other count fills
                            // the pick-one dialog unless it is already open, and the choice then
                            // arrives through onMoreItemClick.
                            if (codes.length == 1) {
                                // Results are posted with runOnUiThread so that the callback and
                                // the dialog run on the UI thread, whatever thread delivers the
                                // frames.
                                runOnUiThread(() -> onReadBarcode(codes[0]));
                            } else {
                                runOnUiThread(() -> {
                                    if (mMoreBarCodeDialog != null && !mMoreBarCodeDialog.isShowing()) {
                                        mMoreBarCodeDialog.setDate(Arrays.asList(codes));
                                        mMoreBarCodeDialog.show();
                                    }
                                });
                            }
                        }

                        // Phone-number OCR runs on the same frame only when the subclass turns it
                        // on.
                        if (isCanScanPhoneNum()) {
                            detect();
                        }
                    }

                }).build();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            isWindowFocus = true;
        } else {
            isWindowFocus = false;
        }
    }

    /**
     * 检测图片中的手机号，并对检测结果得到文本框中进行标记
     */
    private synchronized void detect() {
        // Phone-number OCR needs isContainCPU to be true and Android 6.0 (API 23) or newer;
        // otherwise frames are dropped without notice.
        if (DeviceInfoUtil.getInstance().isContainCPU() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (scanBitmap == null) {
                return;
            }
            // Only one pass runs at a time; frames that arrive in the meantime are ignored rather
            // than queued.
            if (!isDetecting && OcrService.service != null) {
                isDetecting = true;
                OcrService.service.setOcrListener(this);
                OcrService.service.setOnScanSuccessListener(this);
                // isDetecting stays set until a model callback or the next openCamera clears it.
                OcrService.service.detect(auto_scanner_view, scanBitmap);
            }
        }
    }

    @Override
    public void onReadBarImage(byte[] imageBytes, String imagePath) {
        // Callback that delivers a picture either as bytes or as a file path; bytes take priority,
        // and the decoded bitmap becomes the preview background.
        if (isFinishing()) {
            return;
        }
        Bitmap bitmap = null;
        if (imageBytes != null) {
            mSouceImgFile = ImageUtil.getInstatce().bytesToImageFile(imageBytes);
            //部分机型图片方向不需要旋转
            int degree = 180;
            if (TextUtils.equals("YGF F7", Build.MODEL) || TextUtils.equals("7.1.1", Build.VERSION.RELEASE)
                    || TextUtils.equals("BA1", Build.MODEL) || TextUtils.equals("95WP-Q", Build.MODEL)
                    || TextUtils.equals("YGF F20", Build.MODEL) || TextUtils.equals("YGF F20X", Build.MODEL)) {
                degree = 0;
            }
            Bitmap bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            bitmap = ImageUtil.getInstatce().adjustPhotoRotation(bmp, degree);
        } else if (imagePath != null) {
            mSouceImgFile = new File(imagePath);
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
        // When decoding yields null, the background stays as it was, although mSouceImgFile has
        // already moved to the new file.
        if (bitmap != null) {
            view_common_camera.setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    @Override
    public void onLoadModelSuccessed() {
        LogUtil.d("加载模型成功");
    }

    @Override
    public void onLoadModelFailed() {
        LogUtil.d("加载模型失败");
    }

    @Override
    public void onRunModelSuccessed(String result) {
        // The result string is not used here; only the busy flag is reset so that the next frame
        // can start a pass. A finishing screen keeps the flag set.
        if (isFinishing()) {
            return;
        }
        isDetecting = false;
    }

    @Override
    public void onRunModelFailed() {
        LogUtil.d("onRunModelFailed", "识别失败");
        isDetecting = false;
    }


    @OnClick({R.id.focusView, R.id.iv_set, R.id.iv_light})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_set:
                IntentUtil.getInstance().startActivity(this, CabDeliverySetActivity.class);
                break;
            case R.id.iv_light:
                // Toggles between torch and off. isLight is flipped only after the update, so the
                // ternary reads the old state: when isLight is false, torch is chosen.
                fotoapparat.updateConfiguration(new UpdateConfiguration.Builder()
                        .flash(isLight
                                ? FlashSelectorsKt.off()
                                : FlashSelectorsKt.torch())
                        .build());
                isLight = !isLight;
                iv_light.setImageResource(isLight ? R.drawable.icon_light_on : R.drawable.icon_light_off);
                break;
            case R.id.focusView:
                // Each tap adds 0.05 while the zoom is below 0.2, so 0.05 becomes 0.10, then 0.15;
                // once it reaches 0.2 or more, the next tap drops it back to 0.15.
                if (curZoom < 0.2f) {
                    curZoom = curZoom + 0.05f;
                } else {
                    curZoom = 0.15f;
                }
                if (fotoapparat != null) {
                    fotoapparat.setZoom(curZoom);
                }

                break;

        }
    }

    @Override
    public void onMoreItemClick(int position, String item) {
        // Moves the dialog choice onto the UI thread and reports it like a single scanned code.
        runOnUiThread(() -> onReadBarcode(item));
    }

    /**
     * Empty hook; subclasses get every chosen code here, on the UI thread.
     */
    @Override
    public void onReadBarcode(String barcode) {

    }

    @Override
    public void onScanSuccess(HmsScan[] obj) {
        // scan_result_view is bound as optional, so layouts without it skip drawing.
        if (scan_result_view == null) {
            return;
        }

        scan_result_view.clear();

        // Old outlines are cleared first, then each detected code is drawn as a green graphic.
        for (int i = 0; i < obj.length; ++i) {
            scan_result_view.add(new ScanResultView.HmsScanGraphic(scan_result_view, obj[i], Color.GREEN));
        }
        scan_result_view.invalidate();

        // Each call queues a clear one second later; the first one to run removes any others still
        // queued, so later outlines can vanish in under a second.
        mHandler.sendEmptyMessageDelayed(CODE_CLEAN_SCAN_POINT, 1000);
    }

    /**
     * 是否扫描条形码 子类重写
     */
    protected boolean isCanScanQrCode() {
        // Passed to detectQrCodeArr with every frame.
        return true;
    }

    /**
     * 是否拍照扫描手机号 子类重写
     */
    protected boolean isCanScanPhoneNum() {
        // When true, each focused frame also goes to detect.
        return false;
    }

    /**
     * 条形码输入框内容  子类重写
     *
     * @return 为空时才处理识别到的条形码
     */
    protected String getEtBarCode() {
        // TextUtils.isEmpty treats this null as empty, so by default every decoded code is
        // reported.
        return null;
    }

    /**
     * Holds the activity weakly and ignores messages once it has been collected.
     */
    private class MyHandler extends Handler {
        private WeakReference<BaseOcrAndBarCodeActivity> mActivity = null;

        public MyHandler(BaseOcrAndBarCodeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BaseOcrAndBarCodeActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }

            if (msg.what == CODE_CLEAN_SCAN_POINT) {
                removeMessages(CODE_CLEAN_SCAN_POINT);
                scan_result_view.clear();
            }
        }
    }

    /**
     * The no-argument Handler takes the looper of the thread that builds the activity, so clears
     * run on the UI thread.
     */
    private MyHandler mHandler = new MyHandler(this);
}
