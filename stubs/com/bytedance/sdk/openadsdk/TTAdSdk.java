// Stand-in for ByteDance's ad SDK (Pangle, com.bytedance.sdk.openadsdk), which no registry here serves:
// an ad service is not rebuilt. Only what net.alrivik.official.TTAd.TTAd calls; plain, computed from what it is given.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
