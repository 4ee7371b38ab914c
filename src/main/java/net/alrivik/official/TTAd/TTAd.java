/*
 * Bridges a Cocos JavaScript game to the ad SDK for banner and rewarded-video ads. A single shared
 * instance holds the activity, the SDK's ad loader and two maps keyed by ad code id: one to the
 * FrameLayout that hosts each banner, one to the loaded rewarded video. The public static methods
 * post SDK work to the main thread, and listener results go back as cc.TTAdEventCallback script
 * calls evaluated on the GL thread. Init must run first and createAdNative next, since every
 * static entry point and callback reads the stored activity or ad loader.
 */
package net.alrivik.official.TTAd;

import android.app.Application;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.List;

import net.alrivik.official.ThreadManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TTAd {
    private static TTAd _instance;

    /**
     * Numeric states sent as the third argument of a state callback: -1 error, 0 empty, 1 loading,
     * 2 ready, 3 showing, 4 finish.
     */
    private static int AdState_Error = -1;
    private static int AdState_Empty = 0;
    private static int AdState_Loading = 1;
    private static int AdState_Ready = 2;
    private static int AdState_Showing = 3;
    private static int AdState_Finish = 4;

    private AppActivity activity;
    private String APP_ID = "YOUR_APP_ID";

    private TTAdNative mTTAdNative;
    /**
     * Loaded rewarded videos by code id; a later successful load for the same id replaces the
     * entry, and showing does not remove it.
     */
    private HashMap rewardVideoAds = new HashMap();
    /**
     * Banner host containers by code id, filled on the first createBanner call for each id; each
     * value is a FrameLayout taken from the activity and is cast back on read.
     */
    private HashMap bannerAds = new HashMap();

    /**
     * Configures the SDK from the Application before createAdNative asks it for an ad manager; the
     * network-type list and title bar theme number are passed through as given.
     */
    public void Init(Application pApp) {
        TTAdSdk.init(pApp, new TTAdConfig.Builder()
                .appId(APP_ID)
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("野兽争霸斗兽棋")
                .titleBarTheme(1)
                .allowShowNotify(true)//是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true)//是否在锁屏场景支持展示广告落地页
                .debug(true)//测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3, 5)//允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程
                .build());
    }

    /**
     * Stores the activity later used for GL-thread callbacks, banner containers, dislike dialogs
     * and showing rewarded videos, and creates the loader that every load call goes through.
     */
    public void createAdNative(AppActivity activity) {
        this.activity = activity;
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
    }

    /**
     * Lazily created shared instance; every static method reaches the activity, loader and maps
     * through it.
     */
    public static TTAd getInstance() {
        if (_instance == null) {
            _instance = new TTAd();
        }
        return _instance;
    }

    /**
     * Sends an action event, type 2 with a quoted string: codeId a1 and action click evaluate
     * cc.TTAdEventCallback('a1', 2, 'click'). Evaluation is posted to the GL thread, where the
     * engine runs script, so callers on any thread can use it.
     */
    private static void callbackAction(final String codeId, final String action)
    {
        getInstance().activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String vs = "cc.TTAdEventCallback('" + codeId + "', 2, '" + action + "')";
                Cocos2dxJavascriptJavaBridge.evalString(vs);
            }
        });
    }

    /**
     * Sends a state event, type 1 followed by the number: state 2 for code id a1 evaluates
     * cc.TTAdEventCallback('a1', 1, 2).
     */
    private static void callbackState(final String codeId, final int state)
    {
        getInstance().activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String vs = "cc.TTAdEventCallback('" + codeId + "', 1, "+state+")";
                Log.d("TTAd.callbackState", vs);
                Cocos2dxJavascriptJavaBridge.evalString(vs);
            }
        });
    }

    /**
     * Same as the two-argument form with a fourth number appended; the rewarded-video finish
     * passes 1 or 0 here, giving for example cc.TTAdEventCallback('a1', 1, 4, 1).
     */
    private static void callbackState(final String codeId, final int state, final int value)
    {
        getInstance().activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String vs = "cc.TTAdEventCallback('" + codeId + "', 1, "+state + ", "+value+")";
                Cocos2dxJavascriptJavaBridge.evalString(vs);
            }
        });
    }

    /**
     * Picks a size by position: pos 1 gives 640 by 100, pos 2 gives 600 by 100. Any other pos
     * returns without loading and without sending any state to the script.
     */
    public static void createBanner(String codeId, int pos) {
        int height = 100;
        int width = 0;
        switch (pos) {
            case 1:
                width = 640;
                break;
            case 2:
                width = 600;
                break;
            default:
                return;
        }

        createBanner(codeId, pos, width, height);
    }

    /**
     * Reports loading at once, binds the code id to a host container, then loads on the main
     * thread. The container's old content is replaced only when the new ad renders or the load
     * fails, so a previous banner stays in place while loading.
     */
    public static void createBanner(final String codeId, final int pos, final int width, final int height) {
        Log.d("TTAd", "createBanner codeId=" + codeId + ",width=" + width+",height="+height);
        callbackState(codeId, AdState_Loading);

        // The container is bound only the first time a code id is seen; later calls for that id
        // with another pos keep the first container.
        if (getInstance().bannerAds.get(codeId) == null) {
            switch (pos) {
                case 1:
                    getInstance().bannerAds.put(codeId, getInstance().activity.mBannerTop);
                    break;
                case 2:
                    getInstance().bannerAds.put(codeId, getInstance().activity.mBannerBottom);
                    break;
            }
        }

        // Read before posting and captured by every listener below, so all callbacks of this load
        // act on the same container.
        final FrameLayout container = (FrameLayout) getInstance().bannerAds.get(codeId);
        // Loading and every view change below run on the main thread, which owns the banner views.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The express view size and the image size both take the caller's width and height
                // unchanged.
                AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    /**
                     * 期望模板广告view的size,单位dp
                     * 注：不可为0，若为0模板渲染失败
                     */
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(width, height)
                    .build();

                getInstance().mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                     public void onError(int code, String message) {
                        // A failed load reports error and empties the container, so a banner shown
                        // earlier under this id disappears as well.
                        Log.d("TTAd.createBanner", "onError codeId=" + codeId + " code=" + code + ", message = " + message);
                        callbackState(codeId, AdState_Error);
                        container.removeAllViews();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> pList) {
                        Log.d("TTAd.createBanner", "onNativeExpressAdLoad codeId=" + codeId);
                        // An empty result returns with no state callback, so the script's last
                        // state for this id stays at loading.
                        if (pList == null || pList.size() == 0) {
                            return;
                        }
                        TTNativeExpressAd ad = pList.get(0);
                        if (ad == null) return;
                        //设置轮播的时间间隔  间隔在30s到120秒之间的值，不设置默认不轮播
                        ad.setSlideIntervalTime(30 * 1000);
                        ad.render();

                        // Ready is sent right after render() is called, before onRenderSuccess;
                        // the ad view only reaches the container once rendering succeeds.
                        callbackState(codeId, AdState_Ready);
                        //绑定广告行为监听器
                        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            //广告点击事件回调
                            @Override
                            public void onAdClicked(View pView, int pI) {
                                Log.d("TTAd.createBanner", "setExpressInteractionListener onAdClicked");
                            }
                            //广告展示回调
                            @Override
                            public void onAdShow(View pView, int pI) {
                                Log.d("TTAd.createBanner", "setExpressInteractionListener onAdShow");
                            }
                            //广告自渲染失败回调，无法接收广告
                            @Override
                            public void onRenderFail(View pView, String pS, int pI) {
                                Log.d("TTAd.createBanner", "setExpressInteractionListener onRenderFail：" + pS + pI);
                            }
                            //广告自渲染成功回调，可以接收广告
                            @Override
                            public void onRenderSuccess(View pView, float pV, float pV1) {
                                Log.d("TTAd.createBanner", "setExpressInteractionListener onRenderSuccess：" + pV + "<>" + pV1);
                                // Clearing first keeps at most one ad view in the container when a
                                // banner id is loaded again.
                                container.removeAllViews();
                                container.addView(pView);
                            }
                        });

                        ad.setDislikeCallback(getInstance().activity, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int pI, String pS) {
                                Log.d("TTAd.createBanner", "setDislikeCallback onSelected 点击");
                                // Dismissing removes the ad view but keeps the container bound and
                                // visible, and sends no state.
                                container.removeAllViews();
                            }

                            @Override
                            public void onCancel() {
                                Log.d("TTAd.createBanner", "setDislikeCallback onCancel 点击取消");
                            }
                        });

                        //设置下载监听，仅下载类广告需要
                        if (ad.getInteractionType() != 4) {
                            // Returning here skips only the download listener; the interaction and
                            // dislike listeners are already attached.
                            return;
                        }
                        // Download progress for banners is only logged and never sent to the
                        // script.
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                                Log.d("TTAd.createBanner", "setDownloadListener onIdle \u70b9\u51fb\u5f00\u59cb\u4e0b\u8f7d");
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("TTAd.createBanner", "setDownloadListener onDownloadActive \u4e0b\u8f7d\u4e2d\uff0c\u70b9\u51fb\u6682\u505c");
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("TTAd.createBanner", "setDownloadListener onDownloadPaused \u4e0b\u8f7d\u6682\u505c\uff0c\u70b9\u51fb\u7ee7\u7eed");
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("TTAd.createBanner", "setDownloadListener onDownloadFailed \u4e0b\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u65b0\u4e0b\u8f7d");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                Log.d("TTAd.createBanner", "setDownloadListener onDownloadFinished \u70b9\u51fb\u5b89\u88c5");
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                Log.d("TTAd.createBanner", "setDownloadListener onInstalled \u5b89\u88c5\u5b8c\u6210\uff0c\u70b9\u51fb\u56fe\u7247\u6253\u5f00");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Hides the container rather than removing the ad, so showBanner can reveal the same ad
     * without a reload. An unknown id reports empty; a successful hide sends no state.
     */
    public static void hideBanner(final String codeId) {
        Log.d("TTAd", "hideBanner codeId=" + codeId);
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                FrameLayout adLayout = (FrameLayout) getInstance().bannerAds.get(codeId);
                if (adLayout == null) {
                    callbackState(codeId, AdState_Empty);
                    return;
                }
                // INVISIBLE keeps the container's layout space, unlike GONE.
                adLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Reports empty for an unknown id; otherwise makes the container visible and reports showing,
     * even when no ad has rendered into it yet.
     */
    public static void showBanner(final String codeId) {
        Log.d("TTAd", "showBanner codeId=" + codeId);
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                FrameLayout adLayout = (FrameLayout) getInstance().bannerAds.get(codeId);
                if (adLayout == null) {
                    callbackState(codeId, AdState_Empty);
                    return;
                }
                adLayout.setVisibility(View.VISIBLE);

                callbackState(codeId, AdState_Showing);
            }
        });
    }

    /**
     * 创建激励视频广告
     * @param codeId
     * @param userId
     */
    public static void createRewardVideoAd(final String codeId, final String userId, final String mediaExtra) {
        // Reports loading, then loads on the main thread. Ready is sent when the ad material
        // loads, not when the video is cached, since the caching callback only logs.
        Log.d("TTAd", "createRewardVideoAd codeId=" + codeId + ",userID=" + userId);
        callbackState(codeId, AdState_Loading);
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The user id and media extra pass through from the caller; the image size 1080 by
                // 1920 and orientation value are fixed.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setImageAcceptedSize(1080, 1920)
                        .setUserID(userId)//用户id,必传参数
                        .setOrientation(1)//必填参数，期望视频的播放方向
                        .setMediaExtra(mediaExtra) //可选参数，视频额外参数，rewardItem的Extra字段。该字符串会透传到服务端，由开发者服务端返回
                        .build();
                getInstance().mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d("TTAd.createVideoAd", "createRewardVideoAd onError codeId=" + codeId + " code=" + code + ", message = " + message);
                        // A load error reports error and stores nothing, so a later show for this
                        // id finds whatever ad was stored before, if any.
                        callbackState(codeId, AdState_Error);
                    }

                    //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
                    @Override
                    public void onRewardVideoCached() {
                        Log.d("TTAd", "createRewardVideoAd onRewardVideoCached codeId=" + codeId);
                    }

                    //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        Log.d("TTAd", "createRewardVideoAd onRewardVideoAdLoad codeId=" + codeId);
                        // Stored before ready is reported, so the ad is already in the map when
                        // the ready event goes out.
                        getInstance().rewardVideoAds.put(codeId, ad);
                        callbackState(codeId, AdState_Ready);

                        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                Log.d("TTAd", "rewardVideoAd show codeId=" + codeId);
                                // Showing comes from the SDK here, after showRewardVideoAd has
                                // already reported empty.
                                callbackState(codeId, AdState_Showing);
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Log.d("TTAd", "rewardVideoAd bar click codeId=" + codeId);
                                // Bar clicks are the only action events sent; they use type 2 with
                                // the string click.
                                callbackAction(codeId, "click");
                            }

                            @Override
                            public void onAdClose() {
                                // Close sends nothing; the finish state comes only from the verify
                                // or skip callbacks.
                                Log.d("TTAd", "rewardVideoAd close codeId=" + codeId);
                            }

                            //视频播放完成回调
                            @Override
                            public void onVideoComplete() {
                                Log.d("TTAd", "rewardVideoAd complete codeId=" + codeId);
                            }

                            //视频播放失败回调
                            @Override
                            public void onVideoError() {
                                Log.d("TTAd", "rewardVideoAd error codeId=" + codeId);
                                // Playback failure reuses the error state, the same value a load
                                // failure sends.
                                callbackState(codeId, AdState_Error);
                            }

                            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                Log.d("TTAd", "verify:" + rewardVerify + " amount:" + rewardAmount +
                                        " name:" + rewardName + " codeId=" + codeId);
                                // Finish carries 1 when the SDK verified the reward and 0
                                // otherwise; the amount and name are only logged.
                                callbackState(codeId, AdState_Finish, rewardVerify ? 1 : 0);
                            }

                            @Override
                            public void onSkippedVideo() {
                                Log.d("TTAd", "rewardVideoAd has onSkippedVideo codeId=" + codeId);
                                // A skip sends finish with 0, the same value as an unverified
                                // reward.
                                callbackState(codeId, AdState_Finish, 0);
                            }
                        });

                        // Download progress for rewarded videos is only logged and never sent to
                        // the script.
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("TTAd", "onDownloadActive codeId=" + codeId);
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
     Log.d("TTAd", "onDownloadPaused codeId=" + codeId);
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("TTAd", "onDownloadFailed codeId=" + codeId);
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                Log.d("TTAd", "onDownloadFinished codeId=" + codeId);
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                Log.d("TTAd", "onInstalled codeId=" + codeId);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Looks up the stored ad on the main thread and shows it on the activity. Empty is reported
     * whether or not an ad was found, and the entry stays in the map, so a second call passes the
     * same ad object to the SDK again.
     */
    public static void showRewardVideoAd(final String codeId) {
        Log.d("TTAd", "showRewardVideoAd codeId=" + codeId);
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                TTRewardVideoAd ad = (TTRewardVideoAd) getInstance().rewardVideoAds.get(codeId);
                if (ad == null) {
                    Log.d("TTAd", "showRewardVideoAd ad is null");
                } else {
                    ad.showRewardVideoAd(getInstance().activity);
                }
                // Sent right after the show call, not after playback; the later showing and finish
                // states come from the listener attached at load time.
                callbackState(codeId, AdState_Empty);
            }
        });
    }
}
