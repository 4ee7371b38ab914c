/*
 * Hosts the Cocos2d-x game activity and sets up native services around it. onCreate adds
 * full-width banner containers at the top and bottom edges, registers the WX API, then initialises
 * Utils, TTAd, QGSK, WXEntryActivity and GoogleAuth with this activity. onActivityResult forwards
 * results to QGSK and GoogleAuth. execJS lets native code send script back to the game through the
 * static app reference that onCreate sets.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.alrivik.official.TTAd.TTAd;
import net.alrivik.official.Utils;
import net.alrivik.official.google.GoogleAuth;
import net.alrivik.official.qq.QGSK;
import net.alrivik.official.wxapi.WXEntryActivity;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {
    private static String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Set in onCreate; execJS reads it, so execJS needs onCreate to have run first.
     */
    private static AppActivity app = null;

    public FrameLayout mBannerTop;
    public FrameLayout mBannerBottom;
    public IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;

        mBannerTop = addBanner(Gravity.TOP);
        mBannerBottom = addBanner(Gravity.BOTTOM);

        wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxapi.registerApp(WX_APP_ID);

        Utils.getInstance().Init(this);
        TTAd.getInstance().Init(getApplication());
        TTAd.getInstance().createAdNative(this);
        QGSK.getInstance().Init(this);
        WXEntryActivity.Init(this);
        GoogleAuth.getInstance().init(this);
    }

    private FrameLayout addBanner(int gravity) {
        FrameLayout banner = new FrameLayout(this);
        // WRAP_CONTENT height lets the container grow to fit whatever view is added; gravity pins
        // it over the game view.
        addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return banner;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QGSK.getInstance().onActivityResult(requestCode, resultCode, data);
        GoogleAuth.getInstance().onActivityResult(requestCode, data);
    }

    public static void execJS(final String js) {
        // The script is posted to the GL thread rather than run on the caller's thread.
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }
}
