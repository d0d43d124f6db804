/*
 * Wraps the ad SDK behind one shared instance. init passes a fixed configuration once, start then
 * starts the SDK, and get hands out its ad manager.
 */
package cn.drasavia.pro.postcourier.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告 SDK 管理：应用启动时 init，启动页 start 后再请求广告
 */
public class TTAdManagerHolder {

    private static final String TAG = "TTAdManagerHolder";
    /**
     * Once this flag is set, later init calls do nothing, so on the single instance TTAdSdk.init
     * is reached only by the first call.
     */
    private boolean sInit = false;

    private TTAdManagerHolder() {
    }

    public static TTAdManagerHolder getInstatce() {
        return TTAdInstance.mHolder;
    }

    private static class TTAdInstance {
        static TTAdManagerHolder mHolder = new TTAdManagerHolder();
    }

    /**
     * 初始化 SDK（只做一次）
     */
    public void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig());
            sInit = true;
        }
    }

    /**
     * 启动 SDK，结果只记日志
     */
    public void start() {
        // Success and failure are only logged, so callers learn nothing of the outcome.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                LogUtil.d(TAG, "ad sdk start success");
            }

            @Override
            public void fail(int code, String msg) {
                LogUtil.d(TAG, "ad sdk start fail: " + code + " " + msg);
            }
        });
    }

    public TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    private TTAdConfig buildConfig() {
        // Builds the configuration from a fixed app id and app name each time init runs it.
        return new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APPID")
                .appName("jlb_courier")
                .build();
    }
}
