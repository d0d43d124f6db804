/*
 * Stand-in for Baidu's location SDK (com.baidu.location.LocationClient), which is not served here.
 * It behaves like a device whose position comes from a location simulator: a test sets the
 * position with LocationClient.setMockLocation(latitude, longitude) and clears it with
 * clearMockLocation(). Each start() reports one result to every registered listener, posted to the
 * main looper: the simulated position (TypeGpsLocation) or, when none is set, a failure
 * (TypeServerError). The simulated position is static and outlives a test unless cleared.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static volatile boolean agreePrivacy = false;
    private static volatile boolean hasMockLocation = false;
    private static volatile double mockLatitude;
    private static volatile double mockLongitude;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started = false;

    /**
     * The real SDK declares an exception here (it refuses to start before privacy consent); this
     * stand-in never throws.
     */
    public LocationClient(Context context) throws Exception {
    }

    /** 用户已同意隐私政策 */
    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    /** 测试用：设置模拟位置 */
    public static void setMockLocation(double latitude, double longitude) {
        mockLatitude = latitude;
        mockLongitude = longitude;
        hasMockLocation = true;
    }

    /** 测试用：清除模拟位置，之后定位失败 */
    public static void clearMockLocation() {
        hasMockLocation = false;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Starts and delivers one result. Calling start again while started requests a new result.
     */
    public void start() {
        started = true;
        mainHandler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation();
            if (hasMockLocation) {
                location.setLocType(BDLocation.TypeGpsLocation);
                location.setLatitude(mockLatitude);
                location.setLongitude(mockLongitude);
            } else {
                location.setLocType(BDLocation.TypeServerError);
            }
            // A copy, because listeners usually unregister themselves in the callback.
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }
}
