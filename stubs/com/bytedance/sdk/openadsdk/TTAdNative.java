/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served here. This
 * stand-in never fills an ad: every splash request fails with CSJAdError 20001 "no ad fill", and
 * the app moves on by its own code. Only the members called in this app are present.
 */
package com.bytedance.sdk.openadsdk;

/**
 * 广告加载
 */
public interface TTAdNative {

    /**
     * 加载开屏广告，timeout 毫秒内回调结果
     */
    void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout);

    interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
