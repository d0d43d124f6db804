/*
 * Delivers scanner results posted on EventBus to the listener of the current screen. getInstance
 * returns one shared manager. A screen calls init with a context and then startListen, which
 * registers the manager on EventBus. When it leaves it calls stopListen, which unregisters, drops
 * pending codes and clears the listener. Codes are deduplicated and handed over after a short
 * delay through a Handler, while images go to the listener at once.
 */
package cn.drasavia.pro.postcourier.barcode;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.drasavia.pro.postcourier.barcode.interfaces.IBarCodeAndImageListener;
import cn.drasavia.pro.postcourier.barcode.interfaces.IBarcodeListener;
import cn.drasavia.pro.postcourier.event.ScanResult;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 扫描数据监听管理者
 * <p>
 * 使用方法：
 * <p>
 * 1）在 Activity 的 onResume()中，执行
 * //初始化
 * BarcodeManager.getInstance().init(getContext());
 * //开始监听
 * BarcodeManager.getInstance().startListen(this);
 * <p>
 * 2）在 Activity 的 onPause()中，执行
 * //停止监听
 * BarcodeManager.getInstance().stopListen();
 * <p>
 * 3）在 Activity 中实现 IBarCodeAndImageListener 接口，并在 onReadBarcode()方法中实现业务逻辑
 */

public class BarcodeManager {

    /**
     * Only checked for null: startListen and stopListen do nothing at all until init has stored a
     * context.
     */
    private Context mContext;
    private IBarcodeListener mIBarcodeListener;
    private IBarCodeAndImageListener mIBarCodeAndImageListener;

    private BarcodeManager() {
    }

    public static BarcodeManager getInstance() {
        return BarcodeInstance.mUtil;
    }

    /**
     * Holder class: the instance is built the first time getInstance touches it, so the Handler
     * field binds to the Looper of the thread making that first call.
     */
    private static class BarcodeInstance {
        public static BarcodeManager mUtil = new BarcodeManager();
    }

    /**
     * 初始化并传入上下文
     *
     * @param context
     */
    public void init(Context context) {
        this.mContext = context;

    }

    /**
     * 开启监听
     *
     * @param iBarcodeListener
     */
    public void startListen(IBarCodeAndImageListener iBarcodeListener) {
        if (mContext == null) {
            return;
        }
        this.mIBarCodeAndImageListener = iBarcodeListener;
        // EventBus rejects a second registration of the same object, so each startListen must be
        // matched by a stopListen before the next one.
        EventBus.getDefault().register(this);
    }

    /**
     * 停止监听
     */
    public void stopListen() {
        if (mContext == null) {
            return;
        }
        EventBus.getDefault().unregister(this);
        // Removing the queued message keeps a code that arrived just before stopListen from
        // reaching the listener after it has been cleared.
        mHandler.removeMessages(READ_CODE_MSG);
        this.mIBarCodeAndImageListener = null;
    }

    private final int READ_CODE_MSG = 0x001;

    private final MyHandler mHandler = new MyHandler(this);

    private class MyHandler extends Handler {

        private WeakReference<BarcodeManager> mWeakReference;

        public MyHandler(BarcodeManager barcodeManager) {
            mWeakReference = new WeakReference<>(barcodeManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The manager is reached through the weak reference, and the message is ignored if the
            // manager has already been collected.
            BarcodeManager barcodeManager = mWeakReference.get();
            if (barcodeManager == null) return;
            barcodeManager.handleMessageResult(msg);
        }
    }

    private void handleMessageResult(Message msg){
        switch (msg.what) {
            case READ_CODE_MSG:
                if (mIBarcodeListener != null) {
                    mIBarcodeListener.onReadBarcode((String) msg.obj);
                }
                if (mIBarCodeAndImageListener != null) {
                    mIBarCodeAndImageListener.onReadBarcode((String) msg.obj);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Last accepted code, stored trimmed, and the time it was accepted; a dropped repeat updates
     * neither value.
     */
    private String lastBarcode;//最后一次扫描到的内容
    private long lastTime;
    Message message;

    /**
     * 处理广播扫描的数据，需要处理下，避免出现同样数据
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(ScanResult event) {
        switch (event.type){
            case CODE:
                String barcode = event.code;
                Log.e("===>", barcode);
                if (TextUtils.isEmpty(barcode)) return;
                long curTime = Calendar.getInstance().getTimeInMillis();
                // A repeat is the same trimmed code within 500 ms of the last accepted one.
                // Example: "A" accepted at 0 ms, "A" at 400 ms dropped, "A" at 600 ms accepted,
                // because the window still counts from 0 ms.
                if (lastBarcode != null && lastBarcode.equals(barcode.trim())) {
                    if (lastTime != 0 && (curTime - lastTime) <= 500) {
                        //认为是重复了，不处理
                        Log.e("===>", "扫描到了同样的内容");
                        return;
                    }
                }
                lastTime = curTime;
                lastBarcode = barcode.trim();
                if (message != null) {
                    message = null;
                }
                message = new Message();
                message.what = READ_CODE_MSG;
                message.obj = barcode;
                // Accepted codes reach the listener 350 ms later when the device model is D6 and
                // 150 ms later otherwise; the untrimmed code is the one sent.
                if(TextUtils.equals("D6", Build.MODEL)){
                    mHandler.sendMessageDelayed(message, 350);
                }else{
                    mHandler.sendMessageDelayed(message, 150);
                }
                break;
            case IMAGE:
                // Images skip the repeat check and the delay and go straight to the image
                // listener.
                if(mIBarCodeAndImageListener != null){
                    mIBarCodeAndImageListener.onReadBarImage(event.data, event.imagePath);
                }
                break;
        }
    }
}
