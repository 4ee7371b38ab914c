// Stand-in for ByteDance's ad SDK (Pangle, com.bytedance.sdk.openadsdk), which no registry here serves:
// an ad service is not rebuilt. Only what net.alrivik.official.TTAd.TTAd calls; plain, computed from what it is given.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    // The stand-in only needs to know that the SDK was given a config: the settings shape the real SDK's
    // screens and downloads.
    public static class Builder {
        public Builder appId(String id) { return this; }
        public Builder useTextureView(boolean use) { return this; }
        public Builder appName(String name) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean allow) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean allow) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean support) { return this; }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
