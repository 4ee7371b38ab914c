// Stand-in for ByteDance's ad SDK (Pangle, com.bytedance.sdk.openadsdk), which no registry here serves:
// an ad service is not rebuilt. Only what net.alrivik.official.TTAd.TTAd calls; plain, computed from what it is given.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onIdle();
    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);
    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);
    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);
    void onDownloadFinished(long totalBytes, String fileName, String appName);
    void onInstalled(String fileName, String appName);
}
