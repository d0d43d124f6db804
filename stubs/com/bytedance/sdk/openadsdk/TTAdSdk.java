/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served here. This
 * stand-in never fills an ad: every splash request fails with CSJAdError 20001 "no ad fill", and
 * the app moves on by its own code. Only the members called in this app are present.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * SDK 入口：init 之后 start，成功后 getAdManager 可用。
 * In this stand-in start succeeds once init has run (posted to the main looper) and every ad request
 * answers onSplashLoadFail (posted to the main looper).
 */
public final class TTAdSdk {

    /** 无广告填充 */
    private static final int NO_AD_FILL = 20001;

    private static volatile boolean initialized = false;

    private static final TTAdManager AD_MANAGER = context -> (adSlot, listener, timeout) ->
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onSplashLoadFail(new CSJAdError(NO_AD_FILL, "no ad fill"));
                }
            });

    private TTAdSdk() {
    }

    public static boolean init(Context context, TTAdConfig config) {
        initialized = true;
        return true;
    }

    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (initialized) {
                callback.success();
            } else {
                callback.fail(4000, "sdk not init");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
