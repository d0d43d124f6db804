/*
 * Application subclass that runs startup work and gives process-wide access through the static
 * mApp. onCreate sets the instance first and then does the analytics, sound, scan-service, device
 * and ad setup. It also supplies a toast helper that posts one reused JLBToast to the main thread,
 * a login check based on a stored bean, and a logout that clears the stored login data and
 * restarts at the login screen.
 */
package cn.drasavia.pro.postcourier.app;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.drasavia.pro.postcourier.barcode.ScanService;
import cn.drasavia.pro.postcourier.ui.login.LoginActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.DeviceInfoUtil;
import cn.drasavia.pro.postcourier.utils.JLBToast;
import cn.drasavia.pro.postcourier.utils.LocationService;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.utils.TTAdManagerHolder;

import com.umeng.commonsdk.UMConfigure;

/**
 * description： 自定义application
 */

public class JlbApp extends Application {

    public static JlbApp mApp;
    public Handler mHandler;

    public JLBToast mToast;

    public static JlbApp getApp() {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup so that getApp() is non-null for code run from the later
        // init calls.
        mApp = this;
        if(SPUtil.getInstance().getBoolean(Constants.iS_AGREE)){
            //应用隐私政策之后才可以开始注册
            UMConfigure.init(this, "YOUR_UMENG_APPKEY", "jlb_courier", UMConfigure.DEVICE_TYPE_PHONE, null);
        }

        mHandler = getMainHandler();
        AlarmSoundUtil.getInstance().load(mApp);
        if(SystemUtils.getInstance().isIwristPhone()){
            Intent intent = new Intent(this, ScanService.class);
            // From Android O, a service started while the app may be in the background has to be
            // launched with startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }

        //这里仅仅是一个初始化，传入自己的key，并且赋值便许可声明等强制behavior才能初始化
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "jlb_courier");
        DeviceInfoUtil.getInstance().initDeviceInfo(getApplicationContext());

        //穿山甲广告 应用启动时初始化
        TTAdManagerHolder.getInstatce().init(this);
    }


    /**
     * Creates the main-looper Handler once and then reuses it; onCreate calls this, so mHandler is
     * set before toast runs.
     */
    public Handler getMainHandler() {
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public void mHandler(Runnable runnable, int delayed) {

    }

    public void toast(String msgStr) {
        if(mToast==null) {
            mToast = new JLBToast(this, msgStr, Toast.LENGTH_SHORT);
        } else {
            // One toast object is reused, and later calls only replace its text before it is
            // posted again.
            mToast.msgStr = msgStr; // set message
        }
        if(mHandler!=null) {
            mHandler.post(mToast); //为保证能拿到主线程刷新回调
        }
    }

    public boolean isLogin() {
        // Being logged in just means a bean is stored under the mLoginUserBean key, and logout
        // writes an empty string to that key.
        return SPUtil.getInstance().getBean("mLoginUserBean")!=null;
    }

    public void logout() {
        SPUtil.getInstance().putString("mLoginUserBean", "");
        SPUtil.getInstance().putString(Constants.KEY_ACCOUNT_INFO, "");
        // NEW_TASK is required to start an activity from an Application context; CLEAR_TASK drops
        // the existing back stack so the user cannot go back to logged-in screens.
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public LocationService locationService;
}
