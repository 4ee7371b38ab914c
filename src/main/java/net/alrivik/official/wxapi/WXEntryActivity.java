/*
 * Receives WeChat SDK responses in an Activity and reports them to the Cocos2d-x JavaScript side,
 * and offers static helpers that send login and web-share requests. Init must be called first to
 * set the static AppActivity. Its GL thread runs the script callbacks and its wxapi field sends
 * the requests. The activity's own api, created in onCreate, is used here only to decode incoming
 * intents. Any request, and any response that does not throw, finishes the activity.
 */
package net.alrivik.official.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static String TAG = "MicroMsg.WXEntryActivity";
    /**
     * Holds this activity; used as the context for the share-success toast.
     */
    private Context context = this;

    private static AppActivity activity = null;
    /**
     * Static, so each onCreate replaces the instance that earlier intents used.
     */
    private static IWXAPI api = null;

    /**
     * Sets the AppActivity needed by the callbacks and send helpers; a response arriving before
     * this runs has no activity to dispatch to.
     */
    public static void Init(AppActivity webActivity) {
        Log.d(TAG, "Init");
        activity = webActivity;
    }

    private void handleIntent(Intent intent) {
        Log.d(TAG, "handleIntent");
        // The SDK parses the intent and calls back onReq or onResp on this handler.
        api.handleIntent(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // Exceptions from parsing the launch intent are logged instead of escaping onCreate.
        try {
            handleIntent(getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // Updates the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq");
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onResp");
        // Only success, user cancel and auth denied are handled. Any other code goes straight to
        // finish without a script call. Cancel and denial are reported as cc.onWxLogin(-1, ...)
        // even when the response type is a share.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()) {
                    //微信登录
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // The cast holds because the type is COMMAND_SENDAUTH. The code is
                        // JSON-quoted into the script call.
                        final String code = ((SendAuth.Resp) baseResp).code;
                        activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.onWxLogin(0, " + JSONObject.quote(code) + ")");
                            }
                        });
                        break;
                    //微信分享
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        // A successful share only shows a toast; no script callback is made.
                        Toast.makeText(context,"分享成功",Toast.LENGTH_LONG).show();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.onWxLogin(-1, 'ERR_USER_CANCEL')");
                    }
                });
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.onWxLogin(-1, 'ERR_AUTH_DENIED')");
                    }
                });
                break;
        }
        // Reached after every response, so the activity closes whatever the outcome.
        finish();
    }


    //授权请求(微信登录)
    public static void SendAuthRequest() {
        // Sends through AppActivity's wxapi; the answer arrives later in onResp as
        // COMMAND_SENDAUTH.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        activity.wxapi.sendReq(req);
    }

    //分享链接
    public static void ShareWeb(String url, String imgUrl, String title, String description, int scene) {
        Log.d(TAG, "ShareWeb url=" + url + "; imgUrl=" + imgUrl + "; title=" + title + "; description=" + description + "; scene=" + scene);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        try {
            // Downloads and decodes the image on the calling thread before the request is sent.
            URL picUrl = new URL(imgUrl);
            Bitmap srcBmp = BitmapFactory.decodeStream(picUrl.openStream());
            // Without a decodable image the share goes out without a thumbnail
            if (srcBmp != null) {
                // Scales to exactly 120 by 150 with filtering, ignoring the source aspect ratio.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(srcBmp, 120, 150, true);
                // createScaledBitmap may return the source itself when no scaling is needed
                if (thumbBmp != srcBmp) {
                    srcBmp.recycle();
                }
                // true makes bitmapToByte recycle the thumbnail once it is encoded.
                msg.thumbData = bitmapToByte(thumbBmp, true);
            }

        } catch (IOException e) {
            // A malformed URL is also an IOException, so any download failure sends the share
            // without a thumbnail.
            e.printStackTrace();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Current time in milliseconds followed by the word webpage, which makes each request's
        // transaction string distinct.
        req.transaction = System.currentTimeMillis() + "webpage";
        req.message = msg;
        // The scene is passed through unchanged and selects where WeChat posts the message.
        req.scene = scene;
        activity.wxapi.sendReq(req);
    }

    //Bitmap转byte[]
    private static byte[] bitmapToByte(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling after compress is safe because compress has already read the pixels;
            // callers must not reuse bmp when they pass true.
            bmp.recycle();
        }
        // The bytes are copied out before close, and closing a ByteArrayOutputStream does not
        // discard them.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
