/*
 * Collects device and app fields into one shared map and offers small screen and view helpers.
 * initDeviceInfo writes every key with a non-null value, falling back to "" when a value cannot be
 * read, so readers always find each key once it has run. The map is a ConcurrentHashMap, so it can
 * be read from request threads while it is filled. The remaining methods work only on their
 * arguments and do not touch the map.
 */
package cn.drasavia.pro.postcourier.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备信息。deviceInfos is added to the parameters of every request by RetrofitUtils; it is
 * filled once by initDeviceInfo when the app starts and stays empty before that.
 */
public class DeviceInfoUtil {

    /**
     * 设备字段：platform, deviceBrand, deviceModel, osVersion, appVersion, appVersionCode, deviceId
     */
    public final Map<String, String> deviceInfos = new ConcurrentHashMap<>();

    private DeviceInfoUtil() {
    }

    /**
     * Holder idiom: the single instance is built when DeviceInstance is first loaded, on the first
     * call.
     */
    public static DeviceInfoUtil getInstance() {
        return DeviceInstance.mUtil;
    }

    private static class DeviceInstance {
        static DeviceInfoUtil mUtil = new DeviceInfoUtil();
    }

    /**
     * 采集设备信息。Values that cannot be read are sent as "".
     */
    public void initDeviceInfo(Context context) {
        // put replaces existing values, so calling initDeviceInfo again refreshes every field
        // instead of adding duplicates.
        deviceInfos.put("platform", "android");
        deviceInfos.put("deviceBrand", nonNull(Build.BRAND));
        deviceInfos.put("deviceModel", nonNull(Build.MODEL));
        deviceInfos.put("osVersion", nonNull(Build.VERSION.RELEASE));
        String versionName = "";
        String versionCode = "";
        String deviceId = "";
        try {
            // getPackageInfo throws NameNotFoundException when the package is not found, which
            // leaves both version fields as "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = nonNull(info.versionName);
            // versionCode is the int field, so the string is only its decimal digits.
            versionCode = String.valueOf(info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // ANDROID_ID may be null, and ConcurrentHashMap rejects null values with a
            // NullPointerException, hence nonNull.
            deviceId = nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These puts run after both try blocks, so the three keys are set even when a read failed.
        deviceInfos.put("appVersion", versionName);
        deviceInfos.put("appVersionCode", versionCode);
        deviceInfos.put("deviceId", deviceId);
    }

    /**
     * 屏幕宽度（px）
     */
    public int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Taken from resource metrics, so width and height swap when the orientation changes.
        return dm.widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * dp 转 px，四舍五入
     */
    public int dp2px(Context context, float dp) {
        // Rounds half up the same way as DensityUtil.dip2px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 把 view 从它的父布局中移除（没有父布局时不做任何事）
     */
    public void removeFromParent(View view) {
        // instanceof is false for a null parent, so a detached view is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * CPU 是否为本地 OCR 模型支持的 ARM 架构（arm64-v8a 或 armeabi-v7a）
     */
    public boolean isContainCPU() {
        // SUPPORTED_ABIS is ordered by preference; any match among the two ARM names returns true
        // at once.
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis == null) {
            return false;
        }
        for (String abi : abis) {
            if (TextUtils.equals(abi, "arm64-v8a") || TextUtils.equals(abi, "armeabi-v7a")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used for every string put into deviceInfos, since the map cannot hold null.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
