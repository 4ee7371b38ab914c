// Stand-in for ByteDance's ad SDK (Pangle, com.bytedance.sdk.openadsdk), which no registry here serves:
// an ad service is not rebuilt. Only what net.alrivik.official.TTAd.TTAd calls; plain, computed from what it is given.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoCached();
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    private static final int ERROR_NOT_INIT = 40000;
    private static final int ERROR_NO_CODE_ID = 40006;

    // The error code of a load that can't be served, or 0
    private static int errorCode(AdSlot slot) {
        if (TTAdSdk.config == null) return ERROR_NOT_INIT;
        if (slot.codeId == null || slot.codeId.isEmpty()) return ERROR_NO_CODE_ID;
        return 0;
    }

    private static String errorMessage(int code) {
        return code == ERROR_NOT_INIT ? "the SDK was not initialised" : "the code id is empty";
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        int error = errorCode(slot);
        if (error != 0) {
            listener.onError(error, errorMessage(error));
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new TTNativeExpressAd(context, slot));
        }
        listener.onNativeExpressAdLoad(ads);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        int error = errorCode(slot);
        if (error != 0) {
            listener.onError(error, errorMessage(error));
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        listener.onRewardVideoCached();
    }
}
