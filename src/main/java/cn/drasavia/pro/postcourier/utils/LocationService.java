package cn.drasavia.pro.postcourier.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务封装，单次定位，坐标系 bd09ll。
 * One instance is kept on JlbApp and shared by the screens; each screen registers its listener
 * before start() and removes it when it gets a result or is destroyed.
 */
public class LocationService {

    private final Object objLock = new Object();
    private LocationClient client = null;

    public LocationService(Context context) {
        synchronized (objLock) {
            if (client == null) {
                try {
                    client = new LocationClient(context.getApplicationContext());
                    client.setLocOption(getDefaultOption());
                } catch (Exception e) {
                    // The SDK refuses to start before the user has agreed to the privacy policy.
                    e.printStackTrace();
                    client = null;
                }
            }
        }
    }

    private LocationClientOption getDefaultOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setOpenGps(true);
        return option;
    }

    /**
     * 注册定位监听，返回是否注册成功
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        if (client == null || listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (client != null && listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 开始定位，结果回调给已注册的监听
     */
    public void start() {
        synchronized (objLock) {
            if (client != null) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (objLock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
