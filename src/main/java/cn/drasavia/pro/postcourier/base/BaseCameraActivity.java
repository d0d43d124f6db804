/*
 * Base screen for taking a parcel photo in one of two ways, chosen by SystemUtils.isIwristPhone.
 * On such devices the built-in camera UI is hidden, and images arrive from the hardware scanner
 * through BarcodeManager, which this activity joins in onResume and leaves in onPause. On other
 * devices a Fotoapparat camera is built in initData, started in onResume and stopped in onPause,
 * and the floating button takes the picture. Both paths end in onTakePhotoEvent with the image
 * file and bitmap; that hook is empty here, so it only has an effect when overridden.
 */
package cn.drasavia.pro.postcourier.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.barcode.BarcodeManager;
import cn.drasavia.pro.postcourier.barcode.interfaces.IBarCodeAndImageListener;
import cn.drasavia.pro.postcourier.service.OcrService;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.set.CabDeliverySetActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.ImageUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonFloatButton;
import cn.drasavia.pro.postcourier.view.SmoothRadioButton;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.result.BitmapPhoto;
import io.fotoapparat.result.transformer.ResolutionTransformersKt;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.FocusModeSelectorsKt;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.io.File;
import java.util.Objects;

public class BaseCameraActivity extends BaseActivity implements IBarCodeAndImageListener {
    private boolean isLight = false;
    /**
     * Stays null on iwrist devices, where the buttons that use it are hidden; openCamera and
     * closeCamera check it for null.
     */
    private Fotoapparat fotoapparat;
    private Bitmap scanBitmap;
    /**
     * Target file for photos from the camera; onReadBarImage replaces it with the file of each
     * scanner image it receives.
     */
    private File mSouceImgFile = new File(Constants.APP_ROOT_DIR, "picture_ocr.jpeg");
    @BindView(R.id.iv_float_button)
    public CommonFloatButton iv_float_button;
    @BindView(R.id.camera_view)
    public CameraView cameraView;
    @BindView(R.id.view_common_camera)
    public View view_common_camera;
    @BindView(R.id.focusView)
    FocusView focusView;
    @BindView(R.id.iv_light)
    public ImageView iv_light;
    @BindView(R.id.ll_set_pickup_code)
    public LinearLayout ll_set_pickup_code;
    @BindView(R.id.iv_set)
    public ImageView iv_set;
    @BindView(R.id.tv_pickup_code)
    public TextView tv_pickup_code;
    @BindView(R.id.srb_coupon)
    public SmoothRadioButton srb_coupon;
    /**
     * Zoom level applied after every camera start.
     */
    private float curZoom = 0.03f;
    private Frame frame;

    @Override
    protected void initUI() {
        if (SystemUtils.getInstance().isIwristPhone()) {
            cameraView.setVisibility(View.GONE);
            iv_float_button.setVisibility(View.GONE);
            view_common_camera.setBackground(getDrawable(R.drawable.icon_default_camera));
        }
    }

    @Override
    protected void initData() {
        if (SystemUtils.getInstance().isIwristPhone()) {
            iv_light.setVisibility(View.GONE);
        } else {
            //启动识别服务
            if (OcrService.service == null) {
                startService(new Intent(this, OcrService.class));
            }
            initFotoapparat();
        }
    }

    /**
     * 打开摄像头，iwrist 设备则开始扫码监听
     */
    @Override
    protected void onResume() {
        if (SystemUtils.getInstance().isIwristPhone()) {
            BarcodeManager.getInstance().init(this);
            BarcodeManager.getInstance().startListen(this);
        } else {
            openCamera();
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

    @OnClick({R.id.iv_float_button, R.id.iv_light, R.id.iv_set, R.id.srb_coupon})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // srb_coupon has no case below, so its clicks only reach super.onClick.
        switch (id) {
            case R.id.iv_float_button:
                // The photo is scaled to a quarter of the highest resolution before it reaches the
                // callback. A null photo is reported with a toast and an alarm sound.
                fotoapparat.takePicture().toBitmap(ResolutionTransformersKt.scaled(0.25f)).whenDone((BitmapPhoto photo) -> {
                    if (Objects.equals(photo, null)) {
                        JlbApp.mApp.toast(getString(R.string.take_photo_fail));
                        AlarmSoundUtil.getInstance().play(105);
                        return;
                    }
                    // The rotation is passed negated, and the returned bitmap and the file are
                    // both checked in handleTakePhoto.
                    scanBitmap = ImageUtil.getInstatce().saveImageStableModel(BaseCameraActivity.this, photo.bitmap, -photo.rotationDegrees, mSouceImgFile);
                    handleTakePhoto();
                });
                break;
            case R.id.iv_light:
                // isLight still holds the old state here: off switches to torch and on switches
                // the flash off. The flag and icon then flip to match.
                fotoapparat.updateConfiguration(
                        new UpdateConfiguration.Builder()
                                .flash(isLight ? FlashSelectorsKt.off() : FlashSelectorsKt.torch())
                                .build());
                isLight = !isLight;
                iv_light.setImageResource(isLight ? R.drawable.icon_light_on : R.drawable.icon_light_off);
                break;
            case R.id.iv_set:
                IntentUtil.getInstance().startActivity(this, CabDeliverySetActivity.class);
                break;
        }
    }


    /**
     * 打开摄像头
     */
    private void openCamera() {
        if (!Objects.equals(fotoapparat, null)) {
            // When the device brand is HUAWEI, start and zoom run 200 ms later through the app's
            // handler; on other brands they run at once.
            if ("HUAWEI".equals(SystemUtils.getInstance().getDeviceBrand())) {
                JlbApp.getApp().mHandler.postDelayed(() -> {
                    fotoapparat.start();
                    fotoapparat.setZoom(curZoom);
                }, 200);
            } else {
                fotoapparat.start();
                fotoapparat.setZoom(curZoom);
            }
        }
    }

    /**
     * 关闭摄像头
     */
    private void closeCamera() {
        if (!Objects.equals(fotoapparat, null)) {
            fotoapparat.stop();
        }
    }

    private void initFotoapparat() {
        fotoapparat = Fotoapparat.with(this).into(cameraView)
                .previewScaleType(ScaleType.CenterCrop)
                .photoResolution(ResolutionSelectorsKt.highestResolution())
                .lensPosition(LensPositionSelectorsKt.back())
                .focusMode(SelectorsKt.firstAvailable(
                        FocusModeSelectorsKt.continuousFocusPicture(),
                        FocusModeSelectorsKt.autoFocus(),
                        FocusModeSelectorsKt.fixed()
                ))
                .flash(SelectorsKt.firstAvailable(
                        FlashSelectorsKt.autoRedEye(),
                        FlashSelectorsKt.autoFlash(),
                        FlashSelectorsKt.torch()
                ))
                .frameProcessor(((frame) -> {
                    // Keeps only the latest preview frame, overwriting the previous one.
                    this.frame = frame;
                }))
                .build();
    }

    public void onTakePhotoEvent(File mSouceImgFile, String json, Bitmap scanBitmap) {
        return;
    }

    /**
     * 接收拍照结果
     */
    private void handleTakePhoto() {
        // The hook needs both a saved bitmap and an existing file; otherwise the user gets the
        // failure toast and sound.
        if (scanBitmap != null && mSouceImgFile.exists()) {
            onTakePhotoEvent(mSouceImgFile, "", scanBitmap);
        } else {
            JlbApp.mApp.toast(getString(R.string.take_photo_fail));
            AlarmSoundUtil.getInstance().play(105);
        }
    }

    @Override
    public void onReadBarcode(String barcode) {
        // Barcodes are ignored here; only images are handled.
        return;
    }

    @Override
    public void onReadBarImage(byte[] imageBytes, String path) {
        // Images that arrive after finish() are dropped.
        if (isFinishing()) {
            return;
        }
        Bitmap bitmap = null;
        if (imageBytes != null) {
            mSouceImgFile = ImageUtil.getInstatce().bytesToImageFile(imageBytes);
            int rotateNum;
            // Bytes take priority over a path. Scanner bytes are rotated 180 degrees, except on
            // the listed models or on Android release 7.1.1, where the rotation is 0.
            if (TextUtils.equals("YGF F7", Build.MODEL)
                    || (TextUtils.equals("7.1.1", Build.VERSION.RELEASE))
                    || (TextUtils.equals("BA1", Build.MODEL))
                    || (TextUtils.equals("95WP-Q", Build.MODEL))
                    || (TextUtils.equals("YGF F20", Build.MODEL))
                    || (TextUtils.equals("YGF F20X", Build.MODEL))) {
                rotateNum = 0;
            } else {
                rotateNum = 180;
            }
            bitmap = ImageUtil.getInstatce().adjustPhotoRotation(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length), rotateNum);
        } else if (path != null) {
            // A path image is decoded from the file without rotation, and that file becomes the
            // source file.
            mSouceImgFile = new File(path);
            bitmap = BitmapFactory.decodeFile(path);
        }
        // If decoding gives no bitmap, nothing is shown and the hook is not called.
        if (bitmap != null) {
            view_common_camera.setBackground(new BitmapDrawable(getResources(), bitmap));
            onTakePhotoEvent(mSouceImgFile, "", bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        if (SystemUtils.getInstance().isIwristPhone()) {
            // Clears the scanner image that onReadBarImage set as the background.
            view_common_camera.setBackground(null);
        }
        super.onDestroy();
    }
}
