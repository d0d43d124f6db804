/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served here. This
 * stand-in never fills an ad: every splash request fails with CSJAdError 20001 "no ad fill", and
 * the app moves on by its own code. Only the members called in this app are present.
 */
package com.bytedance.sdk.openadsdk;

/**
 * SDK 初始化配置
 */
public class TTAdConfig {

    private String appId;
    private String appName;

    private TTAdConfig() {
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
