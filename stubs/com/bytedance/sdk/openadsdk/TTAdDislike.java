// Stand-in for ByteDance's ad SDK (Pangle, com.bytedance.sdk.openadsdk), which no registry here serves:
// an ad service is not rebuilt. Only what net.alrivik.official.TTAd.TTAd calls; plain, computed from what it is given.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);
        void onCancel();
    }
}
