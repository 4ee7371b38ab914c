/*
 * Tests WeChat login and sharing from both ends. Requests the app sends through AppActivity.wxapi
 * are caught by a proxy that still hands them to the SDK, and WeChat's answers are played back
 * through the SDK's own message channel into WXEntryActivity. No signed WeChat app answers here,
 * so the SDK's log line refusing a request is the proof that it reached the SDK. Login answers
 * reach the game as cc.onWxLogin scripts; a share answer shows a toast.
 */
package net.alrivik.official.wxapi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.alrivik.official.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class WeChatTest extends AppTest {
    /**
     * Requests in the order they were sent; JUnit makes a new test instance for each test, so the
     * list starts empty.
     */
    private final List<BaseReq> sent = new ArrayList<BaseReq>();

    // Records what the app sends through AppActivity.wxapi, and hands it on to the SDK
    private void recordRequests() {
        // The SDK object is taken before the field is replaced, or the proxy would call itself.
        final IWXAPI sdk = activity.wxapi;
        activity.wxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> {
                    // Only sendReq is recorded, but every call goes on to the SDK, so its logging
                    // and refusals still happen.
                    if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
                    return method.invoke(sdk, args);
                });
    }

    private static boolean sdkSaid(String message) {
        // Only whole messages under the SDK's log tag match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            if (item.msg.equals(message)) return true;
        }
        return false;
    }

    // Plays WeChat: sends the answer through the SDK's own channel, and the app's entry activity gets it
    private void answer(BaseResp resp) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        // Names the app's entry activity as the receiver of the answer.
        args.targetClassName = "net.alrivik.official.wxapi.WXEntryActivity";
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = new Bundle();
        // The response writes its fields into the bundle that WXEntryActivity reads back.
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(activity, args);
        // send starts an activity; that intent is taken from the shadow, and creating
        // WXEntryActivity with it handles the answer.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).create();
    }

    @Test
    public void answersReachTheGame() {
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "CODE";
        answer(login);
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(cancelled);
        // Success gives 0 with the code in double quotes; cancelling gives -1 with the error's
        // name in single quotes.
        assertEquals(asList("cc.onWxLogin(0, \"CODE\")", "cc.onWxLogin(-1, 'ERR_USER_CANCEL')"), scripts());

        answer(new SendMessageToWX.Resp());
        // A share answer shows a toast saying the share succeeded, and no script.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginRequestReachesTheSdk() {
        recordRequests();
        WXEntryActivity.SendAuthRequest();
        // Login asks for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);
        assertTrue(sdkSaid("sendReq failed for wechat app signature check failed"));
    }

    @Test
    public void shareWithAndWithoutThumbnail() throws Exception {
        File thumb = new File(activity.getCacheDir(), "thumb.png");
        FileOutputStream out = new FileOutputStream(thumb);
        // A 240 by 300 PNG in the cache directory, passed as a file URI.
        Bitmap.createBitmap(240, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        recordRequests();
        WXEntryActivity.ShareWeb("https://example.com", thumb.toURI().toString(), "title", "desc", 1);
        // Scene 0 with a string that is no URL, so no image can be read.
        WXEntryActivity.ShareWeb("https://example.com", "no url", "title", "desc", 0);

        SendMessageToWX.Req withThumb = (SendMessageToWX.Req) sent.get(0);
        assertEquals(1, withThumb.scene);
        assertEquals("https://example.com", ((WXWebpageObject) withThumb.message.mediaObject).webpageUrl);
        // A readable image becomes thumbnail bytes; an unreadable one leaves thumbData null, and
        // the request is still sent.
        assertTrue(withThumb.message.thumbData.length > 0);
        assertNull(((SendMessageToWX.Req) sent.get(1)).message.thumbData);
        assertTrue(sdkSaid("sendReq failed for wechat app signature check failed"));
    }

    @Test
    public void refreshBroadcastRegistersTheApp() {
        activity.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Idles the main looper so the broadcast is delivered before the SDK's log is checked.
        scripts();
        assertTrue(sdkSaid("register app net.alrivik.official"));
    }
}
