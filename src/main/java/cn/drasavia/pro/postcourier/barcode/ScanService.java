/*
 * Runs as a started service that listens for the broadcasts of several handheld scanner builds and
 * turns each one into a ScanResult posted on EventBus, where BarcodeManager receives it. onCreate
 * first asks the scanner module to send images. On API 26 and above it then moves itself to the
 * foreground, and finally it registers BarcodeReceiver for every barcode and image action;
 * onDestroy unregisters it. The receiver picks the extra key by action, because each scanner build
 * puts the code or image under a different name.
 */
package cn.drasavia.pro.postcourier.barcode;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.enums.ScannerType;
import cn.drasavia.pro.postcourier.event.ScanResult;
import cn.drasavia.pro.postcourier.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过设备广播接收扫码结果和条码图片，并经 EventBus 转发
 */
public class ScanService extends Service {
    /**
     * 为扫码成功后广播所携带的数据KEY
     */
    public static final String KEY_BARCODE_IWRIST = "scannerdata";
    /**
     * 当前扫描到的条码图片KEY
     */
    public final String KEY_IAMGE_IWRIST = "jpegData";

    /**
     * 商米扫码广播action
     */
    public static final String ACTION_BARCODE_SERVICE_BROADCAST_CN = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    /**
     * Further barcode actions; BarcodeReceiver reads the code from "data" for the D6 action and
     * from "value" for the 95WP action.
     */
    public static final String ACTION_BARCODE_SERVICE_BROADCAST_D6 = "android.intent.action.scanner.result";
    public static final String ACTION_BARCODE_SERVICE_BROADCAST_CN_95WP = "android.intent.action.SCANRESULT";
    public static final String ACTION_BARCODE_SERVICE_BROADCAST_IWRIST = "com.android.server.scannerservice.broadcast";
    public static final String ACTION_BARCODE_SERVICE_BROADCAST_JLB = "cn.drasavia.pro.postmanager.barcode.ScanService";
    /**
     * 获取条码图片的广播Action
     */
    public static final String ACTION_IMAGE_SERVICE_BROADCAST_IWRIST_I7 = "com.android.scanner.image";
    /**
     * Further image actions; every one but the D6 action carries image bytes, while the D6 action
     * carries only a file path.
     */
    public static final String ACTION_IMAGE_SERVICE_BROADCAST_IWRIST_I7L = "com.aeon.scanner.image";
    public static final String ACTION_IMAGE_SERVICE_BROADCAST_YGF_F7 = "com.ygf.scanner.image";
    public static final String ACTION_IMAGE_SERVICE_BROADCAST_YGF_F20 = "com.yto.action.YGF_LAST_SCAN_IMAGE";
    public static final String ACTION_IMAGE_SERVICE_BROADCAST_CN = "com.cainiao.scanner.image";
    public static final String ACTION_IMAGE_SERVICE_BROADCAST_D6 = "com.tlsj.action.scanPictrue";
    /**
     * Channel id used for the foreground notification created in onCreate.
     */
    public static final String CHANNEL_ID_STRING = "Jlb002";

    private BroadcastReceiver mBarCodeReceiver = new BarcodeReceiver();
    private Intent mJlbBroadcastIntent = new Intent(ACTION_BARCODE_SERVICE_BROADCAST_JLB);

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works when started.
        return null;
    }

    @Override
    public void onCreate() {
        // Sent before the foreground setup, so the image request goes out even if that setup
        // throws.
        register2SunMiScanner();
        // A failure in the notification setup is logged and swallowed so that the receiver is
        // still registered below.
        try {
            NotificationManager mNotificationManager = (NotificationManager) JlbApp.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = null;
            // Below API 26 no channel is created and startForeground is never called.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID_STRING, "速递通", NotificationManager.IMPORTANCE_HIGH);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(mChannel);
                }
                Notification.Builder assistLossBuilder = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING);
                notification = assistLossBuilder.build();
                startForeground(1, notification);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        IntentFilter filter = new IntentFilter();
        //iwrist 相关广播
        filter.addAction(ACTION_BARCODE_SERVICE_BROADCAST_IWRIST);
        filter.addAction(ACTION_IMAGE_SERVICE_BROADCAST_IWRIST_I7L);
        filter.addAction(ACTION_IMAGE_SERVICE_BROADCAST_IWRIST_I7);
        filter.addAction(ACTION_IMAGE_SERVICE_BROADCAST_YGF_F7);
        filter.addAction(ACTION_IMAGE_SERVICE_BROADCAST_YGF_F20);
        //商米扫码服务相关广播
        filter.addAction(ACTION_BARCODE_SERVICE_BROADCAST_CN);
        filter.addAction(ACTION_IMAGE_SERVICE_BROADCAST_CN);
        //大黄蜂95WP扫码广播
        filter.addAction(ACTION_BARCODE_SERVICE_BROADCAST_CN_95WP);
        filter.addAction(ACTION_BARCODE_SERVICE_BROADCAST_D6);
        filter.addAction(ACTION_IMAGE_SERVICE_BROADCAST_D6);
        // Registered at runtime for the service's lifetime; onDestroy must unregister this same
        // receiver object.
        registerReceiver(mBarCodeReceiver, filter);
        super.onCreate();
    }

    /**
     * 通知扫码模块向本应用发送条码图片
     */
    private void register2SunMiScanner() {
        // The request sets "enableSendImage" to true and names this app's package under
        // "pckExtras".
        Intent intent = new Intent("com.ygf.barcode.broadcast_image");
        intent.putExtra("enableSendImage", true);
        intent.putExtra("pckExtras", this.getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mBarCodeReceiver);
        super.onDestroy();
    }

    /**
     * 广播发送
     *
     * @param code
     */
    private void sendBarcode(String code) {
        // A null or empty code is posted as an empty string and any other code is trimmed;
        // BarcodeManager then drops the empty ones.
        EventBus.getDefault().post(new ScanResult(ScannerType.CODE, TextUtils.isEmpty(code) ? "" : code.trim()));
    }

    /**
     * 广播发送
     *
     * @param imageBytes imageBytes
     */
    private void sendBarImage(byte[] imageBytes, String imagePath) {
        EventBus.getDefault().post(new ScanResult(ScannerType.IMAGE, imageBytes, imagePath));
    }

    public class BarcodeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent with no action or no extras is ignored, including the D6 image action,
            // whose path is also an extra.
            if (intent == null) {
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            String barcode;
            byte[] imageBytes;
            // Each action names the extra holding its payload: "scannerdata", "data" or "value"
            // for codes, "jpegData" or "bitmapBytes" for image bytes, and "image_path" for a file.
            switch (action) {
                case ACTION_BARCODE_SERVICE_BROADCAST_IWRIST:
                    barcode = bundle.getString(KEY_BARCODE_IWRIST);
                    sendBarcode(barcode);
                    break;
                case ACTION_IMAGE_SERVICE_BROADCAST_IWRIST_I7:
                case ACTION_IMAGE_SERVICE_BROADCAST_IWRIST_I7L:
                case ACTION_IMAGE_SERVICE_BROADCAST_YGF_F7:
                    imageBytes = intent.getByteArrayExtra(KEY_IAMGE_IWRIST);
                    // Byte-based images are posted with a null path.
                    sendBarImage(imageBytes, null);
                    break;
                case ACTION_BARCODE_SERVICE_BROADCAST_CN:
                case ACTION_BARCODE_SERVICE_BROADCAST_D6:
                    barcode = bundle.getString("data");
                    sendBarcode(barcode);
                    break;
                case ACTION_IMAGE_SERVICE_BROADCAST_CN:
                    imageBytes = intent.getByteArrayExtra(KEY_IAMGE_IWRIST);
                    sendBarImage(imageBytes, null);
                    break;
                case ACTION_BARCODE_SERVICE_BROADCAST_CN_95WP:
                    barcode = bundle.getString("value");
                    sendBarcode(barcode);
                    break;
                case ACTION_IMAGE_SERVICE_BROADCAST_YGF_F20:
                    imageBytes = intent.getByteArrayExtra("bitmapBytes");
                    sendBarImage(imageBytes, null);
                    break;
                case ACTION_IMAGE_SERVICE_BROADCAST_D6:
                    String path = intent.getStringExtra("image_path");
                    BitmapFactory.decodeFile(path);
                    // The D6 image is posted by path only with null bytes, and the listener
                    // decodes the file itself.
                    sendBarImage(null, path);
                    break;
                // Actions not listed above are ignored.
                default:
                    break;
            }
        }
    }

}
