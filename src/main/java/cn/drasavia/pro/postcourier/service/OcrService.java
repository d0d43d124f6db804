/*
 * Runs an on-device OCR model inside an Android service and reports results to one registered
 * listener. Each model load and run goes as a message to a handler on the "Predictor Worker"
 * thread, so those calls to the shared helper happen one at a time. That handler's callback posts
 * one of four result codes to a receiver handler on the main looper, which calls the listener. The
 * model is loaded from onCreate, and detection runs only when the device check passes and the API
 * level is 23 or higher. The detect methods crop a band of the frame and queue it; the QR methods
 * call the helper directly on the caller's thread.
 */
package cn.drasavia.pro.postcourier.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.YuvImage;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.drasavia.pro.postcourier.utils.DeviceInfoUtil;
import cn.drasavia.pro.postcourier.utils.LogUtil;

import com.ralroro.LocalOcrHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class OcrService extends Service {
    /**
     * Only one listener is held, and setting a new one replaces the old. While it is null, results
     * are only logged.
     */
    private OcrStatusListener mStatusListener;

    /**
     * Request codes 0 and 1 go to the worker and response codes 2 to 5 come back. Both handlers
     * switch on these values, so they must stay distinct.
     */
    private static final int REQUEST_LOAD_MODEL = 0;
    private static final int REQUEST_RUN_MODEL = 1;
    private static final int RESPONSE_LOAD_MODEL_SUCCESSED = 2;
    private static final int RESPONSE_LOAD_MODEL_FAILED = 3;
    private static final int RESPONSE_RUN_MODEL_SUCCESSED = 4;
    private static final int RESPONSE_RUN_MODEL_FAILED = 5;
    /**
     * Made in onCreate with no looper argument, so it is bound to the main looper that services
     * are created on; listener calls from responses happen there.
     */
    private Handler mReceiverHandler = null;
    /**
     * Handler on the worker looper. Load and run requests queued here execute strictly in posting
     * order.
     */
    private Handler mSenderHandler;
    private HandlerThread worker = null;
    private LocalOcrHelper presenter;

    /**
     * Holds the newest instance from each onCreate until it is destroyed, so static callers can
     * reach the service without binding.
     */
    public static OcrService service;
    /**
     * Bound clients reach the running instance through getService on this binder.
     */
    private MyBinder binder = new MyBinder();
    public class MyBinder extends Binder {
        public OcrService getService (){

            return OcrService.this;

        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    public static final String CHANNEL_ID_STRING = "Jlb002";

    @Override
    public void onCreate() {

        super.onCreate();

        service = this;
        // The thread must be started before its looper is taken for the sender handler, or
        // getLooper returns null.
        worker = new HandlerThread("Predictor Worker");
        worker.start();
        mReceiverHandler = new ReceiverHandler(OcrService.this);
        mSenderHandler = new Handler(worker.getLooper(),new SenderCallBack(OcrService.this));
        // Called after both handlers exist, because loadModel queues through the sender handler
        // and the worker posts results to the receiver.
        initMode();
    }
    /**
     * The helper is created once. A load request is queued only if the device check passes, the
     * API level is at least 23 and initLoadModeParams returns true; otherwise nothing is queued
     * and the listener hears nothing.
     */
    private void initMode(){
        if(presenter==null){
            presenter =new LocalOcrHelper(this);
        }
        if(DeviceInfoUtil.getInstance().isContainCPU() && Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            boolean hasInit = presenter.initLoadModeParams();
            if(hasInit){
                loadModel();
            }
        }

    }


    public  void setOcrListener(OcrStatusListener ocrStatusListener){
        this.mStatusListener=ocrStatusListener;
    }

    private void loadModel() {
        if (mSenderHandler != null) {
            mSenderHandler.sendEmptyMessage(REQUEST_LOAD_MODEL);
        }
    }

    /**
     * Unlike loadModel there is no null check, so this may be called only after onCreate has built
     * the handler.
     */
    private void runModel() {
        mSenderHandler.sendEmptyMessage(REQUEST_RUN_MODEL);
    }

    private class SenderCallBack implements Handler.Callback{
        WeakReference<OcrService> weakReference;

        SenderCallBack(OcrService ocrService){
            this.weakReference = new WeakReference<>(ocrService);
        }


        @Override
        public boolean handleMessage(Message msg) {
            // If the weakly held service is gone, the message is dropped without a response.
            OcrService service = weakReference.get();
            if (null != service) {
                // Runs on the worker thread; results are posted back to the receiver handler
                switch (msg.what) {
                    case REQUEST_LOAD_MODEL:
                        // A missing helper is reported the same way as a failed load.
                        if (presenter != null && presenter.onLoadModel()) {
                            mReceiverHandler.sendEmptyMessage(RESPONSE_LOAD_MODEL_SUCCESSED);
                        } else {
                            mReceiverHandler.sendEmptyMessage(RESPONSE_LOAD_MODEL_FAILED);
                        }
                        break;
                    case REQUEST_RUN_MODEL:
                        if (presenter != null && presenter.onRunModel()) {
                            mReceiverHandler.sendEmptyMessage(RESPONSE_RUN_MODEL_SUCCESSED);
                        } else {
                            mReceiverHandler.sendEmptyMessage(RESPONSE_RUN_MODEL_FAILED);
                        }
                        break;
                }
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    }


    private class ReceiverHandler extends Handler {
        WeakReference<OcrService> weakReference;


        ReceiverHandler(OcrService ocrService){
            this.weakReference = new WeakReference<>(ocrService);

        }


        @Override
        public void handleMessage(Message msg) {
            OcrService service = weakReference.get();
            if (null != service) {
                switch (msg.what) {
                    case RESPONSE_LOAD_MODEL_SUCCESSED:
                        onLoadModelSuccessed();
                        break;
                    case RESPONSE_LOAD_MODEL_FAILED:
                        onLoadModelFailed();
                        break;
                    case RESPONSE_RUN_MODEL_SUCCESSED:
                        onRunModelSuccessed();
                        break;
                    case RESPONSE_RUN_MODEL_FAILED:
                        onRunModelFailed();
                        break;
                }
            }
        }
    }

    private void onLoadModelSuccessed() {
        LogUtil.d("OcrServiceonLoadModelSuccessed");
        if(mStatusListener!=null){
            mStatusListener.onLoadModelSuccessed();
        }
    }

    private void onLoadModelFailed() {
        LogUtil.d("OcrServiceonLoadModelFailed");
        if(mStatusListener!=null){
            mStatusListener.onLoadModelFailed();
        }
    }
    /**
     * Last QR result stored by detectQrCode, cleared by clearQrCode and after each successful run.
     */
    private String str_qrCode="";
    /**
     * Reads the helper's text and strips the "手机号:" prefix, so "手机号:123" becomes "123". A null or
     * empty result is passed as "", never null.
     */
    private void onRunModelSuccessed() {

        String  phoneNumber = null;
        if(presenter!=null&&presenter.outputResult()!=null){
            phoneNumber=presenter.outputResult().replace("手机号:","");
        }
        LogUtil.d("OcrServicephoneNumber"+phoneNumber);
        if(mStatusListener!=null){
            mStatusListener.onRunModelSuccessed(TextUtils.isEmpty(phoneNumber)?"":phoneNumber);
        }
        str_qrCode="";
    }

    private void onRunModelFailed() {
        LogUtil.d("OcrServiceonRunModelFailed");
        if(mStatusListener!=null){
            mStatusListener.onRunModelFailed();
        }
    }


    /**
     * Crops a horizontal band and queues it for recognition, working on Schedulers.io(). For a
     * 1080x1920 image: upper 800, hight 160, width 900, so rows 800 to 959 are used. left is the
     * view's left plus 30 dp. left plus width must not exceed the image width, or createBitmap
     * throws, which is reported as a run failure; here that means left is at most 180 px.
     */
    public synchronized void detect(View view,Bitmap image){
        // The if has no braces, so the whole Observable chain is its body. On other devices the
        // call does nothing and no listener method runs.
        if(DeviceInfoUtil.getInstance().isContainCPU() && Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            Observable.fromCallable(() -> {
                if (image == null) {
                    LogUtil.d("图片坐标","图片为空");
                    onRunModelFailed();
                    return false;
                }
                int image_w = image.getWidth();
                int image_h = image.getHeight();
                int[] viewLocation = new int[2];
                view.getLocationOnScreen(viewLocation);
                // getLeft is relative to the view's parent, not the screen; 30 dp is added to it
                // as the crop's left edge.
                int left = view.getLeft() +  DeviceInfoUtil.getInstance().dp2px(OcrService.this,30);
                int upper = (int) (image_h / 2.4);
                int width = (int) (image_w / 1.2);
                int hight = image_h / 12;
                LogUtil.d("图片坐标","left"+left+"upper"+upper+"width"+width+"hight"+hight);
                // Exceptions thrown inside the callable, such as createBitmap rejecting a band
                // that runs past the image, reach the error consumer and become a run failure.
                Bitmap cropped = Bitmap.createBitmap(image, left,upper, width,hight);
                if (cropped != null && presenter != null &&presenter.isLoaded()) {
                    // The image is set by a task posted before runModel queues the run request.
                    // The worker queue is first-in first-out, so the input is in place before the
                    // run starts.
                    mSenderHandler.post(() -> presenter.setInputImage(cropped));
                    runModel();
                } else {
                    // If the model is not loaded, the listener gets a load failure rather than a
                    // run failure.
                    onLoadModelFailed();
                }
                return true;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(objects -> {}, throwable -> onRunModelFailed());

    }

    /**
     * Same as above, but with a fixed left edge and a taller band. For 1080x1920: upper 685, hight
     * 480, width 900. The band ends near 0.61 of the height and 0.83 of the width, so it fits any
     * image at least 2 px wide and 4 px tall. Smaller sizes give a zero dimension, and
     * createBitmap throws, which is reported as a run failure.
     */
    public synchronized void detect(Bitmap image){
        if(DeviceInfoUtil.getInstance().isContainCPU() && Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
       // In this variant a null image is rejected on the caller's thread before anything is
       // queued.
       if(image==null){
           LogUtil.d("图片坐标","图片为空");
            onRunModelFailed();
            return;
        }
        Observable.fromCallable(() -> {

            int image_w = image.getWidth();
            int image_h = image.getHeight();
            int left = 0;
            int upper = (int) (image_h / 2.8);
            int width = (int) (image_w / 1.2);
            int hight = image_h / 4;
            LogUtil.d("图片坐标","left"+left+"upper"+upper+"width"+width+"hight"+hight);
            Bitmap cropped = Bitmap.createBitmap(image, left,upper, width,hight);
            if (cropped != null && presenter != null &&presenter.isLoaded()) {
                // Same ordering as above: the input task is posted ahead of the run request.
                mSenderHandler.post(() -> presenter.setInputImage(cropped));
                runModel();
            } else {
                LogUtil.d("onLoadModelFailed1111");
                onLoadModelFailed();
            }

            return true;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(objects -> {}, throwable -> onRunModelFailed());
        }

    }

    /**
     * Decodes on the caller's thread, outside the worker queue, and stores the result in
     * str_qrCode. A null image returns null without touching the helper.
     */
    public synchronized String detectQrCode(Bitmap image){
        String resultCode ;
        if(image==null){
            return null;
        }

        resultCode=presenter.getExpCode( image);
        str_qrCode = resultCode;
        return resultCode;
    }

    //快件码数据解析
    public synchronized String[] detectQrCodeArr(YuvImage yuvImage,boolean isRotated){
        // Returns null if either the frame or the helper is missing; otherwise returns the
        // helper's array for the frame and orientation flag.
        if(yuvImage==null || presenter==null)
            return null;
        return presenter.getExpCodeArr(yuvImage,isRotated);
    }


    /**
     * The helper exists only after onCreate, so a listener set before that is dropped.
     */
    public void setOnScanSuccessListener(LocalOcrHelper.OnScanSuccessListener listener){
        if(presenter!=null) {
            presenter.setOnScanSuccessListener(listener);
        }
    }

    public void clearQrCode(){
        str_qrCode="";
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // The static is cleared only if it still points here, so an instance set by a later
        // onCreate is kept.
        if (service == this) {
            service = null;
        }
        // Pending load and run requests are discarded; the worker releases the model after any
        // run in progress, then quits.
        mSenderHandler.removeCallbacksAndMessages(null);
        mReceiverHandler.removeCallbacksAndMessages(null);
        final LocalOcrHelper helper = presenter;
        // quitSafely still delivers this already-due task, so release runs on the worker before
        // its loop ends.
        mSenderHandler.post(() -> {
            if (helper != null) {
                helper.release();
            }
            // Clears any response a finishing run posted after the earlier clear.
            mReceiverHandler.removeCallbacksAndMessages(null);
        });
        worker.quitSafely();
        super.onDestroy();
    }
}
