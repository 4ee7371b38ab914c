/*
 * Connects a Cocos2d-x JavaScript game to the QQ SDK for login, sharing and invite results. Init
 * must run first, because it fills the static activity and Tencent client that every other method
 * uses. Static entry points build requests and pass them to a lazily created singleton. SDK
 * listener callbacks turn each outcome into a cc.onQQLogin, cc.onQQShare or cc.onQQMakeFriend call
 * run on the GL thread, using code 0 for success, 1 for error and 2 for cancel. Interactive login
 * results reach the login listener through onActivityResult, which the host activity is expected
 * to forward.
 */
package net.alrivik.official.qq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import net.alrivik.official.ThreadManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class QGSK {
    /**
     * The same ID creates the client in Init and checks and loads the cached session in login.
     */
    private static String APP_ID = "YOUR_QQ_APP_ID";
    private static QGSK _instance;
    private static AppActivity activity = null;
    private static Tencent mTencent;

    /**
     * Receives interactive login results, either directly from the SDK or from onActivityResult.
     */
    IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            JSONObject objResponse = (JSONObject) response;
            try {
                String openid = objResponse.getString("openid");
                String access_token = objResponse.getString("access_token");
                String expires = objResponse.getString("expires_in");
                // Credentials are copied into the client only when all three are non-empty. A
                // missing key throws, the catch swallows it, and the client keeps its previous
                // state.
                if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openid)) {
                    mTencent.setAccessToken(access_token, expires);
                    mTencent.setOpenId(openid);
                }
            } catch (Exception e) {

            }
            // Runs whether or not parsing succeeded, so the session check in returnLoginResult
            // decides success, not this parse.
            QGSK.getInstance().returnLoginResult();
        }

        @Override
        public void onCancel() {
            QGSK.jsLoginCallback(2, "");
            Toast.makeText(QGSK.activity, "取消登录", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(UiError error) {
            Toast.makeText(QGSK.activity, "登录失败", Toast.LENGTH_LONG).show();
            QGSK.jsLoginCallback(1, error.errorMessage);
        }
    };

    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            QGSK.jsShareCallback(0, "");
            Toast.makeText(QGSK.activity, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
            QGSK.jsShareCallback(2, "");
            Toast.makeText(QGSK.activity, "已取消分享", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(UiError error) {
            QGSK.jsShareCallback(1, error.errorMessage);
            Toast.makeText(QGSK.activity, "分享失败", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Unlike the other two listeners, this one reports error.toString() instead of errorMessage.
     */
    IUiListener makeFirendListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            QGSK.jsMakeFriendCallback(0, "");
            Toast.makeText(QGSK.activity, "邀请成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
            QGSK.jsMakeFriendCallback(2, "");
            Toast.makeText(QGSK.activity, "已取消邀请", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(UiError error) {
            QGSK.jsMakeFriendCallback(1, error.toString());
            Toast.makeText(QGSK.activity, "邀请失败", Toast.LENGTH_LONG).show();
        }
    };

    private void doLogin() {
        // The "all" scope string goes to the SDK as is, and the outcome arrives in loginListener.
        mTencent.login(activity, "all", loginListener);
    }

    private void doShareToQQ(final Bundle params) {
        // Posting to the main handler makes the SDK call run on the main thread whatever thread
        // called the static share method. The bundle is captured and not changed afterwards.
        ThreadManager.getMainHandler().post(new Runnable() {
            public void run() {
                if (mTencent != null) {
                    mTencent.shareToQQ(activity, params, qqShareListener);
                }
            }
        });
    }

    private void doShareToQZone(final Bundle params) {
        ThreadManager.getMainHandler().post(new Runnable() {
            public void run() {
                if (activity != null) {
                    mTencent.shareToQzone(activity, params, qqShareListener);
                }
            }
        });
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static QGSK getInstance() {
        if (_instance == null) {
            _instance = new QGSK();
        }
        return _instance;
    }

    private static void jsLoginCallback(final int result, final String msg) {
        // evalString runs on the GL thread where the JS engine lives. msg is JSON-quoted, so
        // quotes or backslashes in it cannot break the script. For example, result 1 with msg bad
        // yields cc.onQQLogin(1, "bad").
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.onQQLogin(" + result + ", " + JSONObject.quote(msg) + ")");
            }
        });
    }

    /**
     * Success form: always code 0, followed by three quoted strings.
     */
    private static void jsLoginCallback(final String openID, final String authToken, final String openKey) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.onQQLogin(0, " + JSONObject.quote(openID) + ", " + JSONObject.quote(authToken) + ", " + JSONObject.quote(openKey) + ")");
            }
        });
    }

    private static void jsMakeFriendCallback(final int result, final String msg) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.onQQMakeFriend(" + result + ", " + JSONObject.quote(msg) + ")");
            }
        });
    }

    private static void jsShareCallback(final int result, final String msg) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.onQQShare(" + result + ", " + JSONObject.quote(msg) + ")");
            }
        });
    }

    /**
     * If the cached session for APP_ID is still valid, it is loaded into the client and the login
     * UI is skipped. Otherwise interactive login starts. mTencent is used without a check, so Init
     * must have run.
     */
    public static void login() {
        if (mTencent.checkSessionValid(APP_ID)) {
            mTencent.initSessionCache(mTencent.loadSession(APP_ID));
            getInstance().returnLoginResult();
        } else {
            getInstance().doLogin();
        }
    }

    /**
     * Reports failure unless the client holds a valid session, then fetches the user's profile
     * with the current token. Success sends openid, access token and unionid to JS.
     */
    private void returnLoginResult() {
        if (!mTencent.isSessionValid()) {
            Toast.makeText(activity, "QQ登录Session无效", Toast.LENGTH_LONG).show();
            jsLoginCallback(1, "QQ登录Session无效");
            return;
        }

        UserInfo qqInfo = new UserInfo(activity, mTencent.getQQToken());
        qqInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (response != null) {
                    JSONObject obj = (JSONObject) response;
                    // An empty JSON object counts as failure and is reported with code 1, like a
                    // null response.
                    if (obj != null && obj.length() == 0) {
                        jsLoginCallback(1, "登入失败，返回空");
                        Toast.makeText(activity, "登入失败，返回空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String openId = "";
                    try {
                        // If unionid is absent, the exception is logged and an empty string goes
                        // out as the third argument.
                        openId = obj.getString("unionid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
                    jsLoginCallback(mTencent.getOpenId(), mTencent.getAccessToken(), openId);
                } else {
                    jsLoginCallback(1, "登入失败，返回空");
                    Toast.makeText(activity, "登入失败，返回空", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(activity, "取消获取用户信息", Toast.LENGTH_LONG).show();
                jsLoginCallback(2, "");
            }

            @Override
            public void onError(UiError e) {
                Toast.makeText(activity, "获取用户信息失败", Toast.LENGTH_LONG).show();
                jsLoginCallback(1, "获取用户信息失败");
            }
        });
    }

    /**
     * Only this variant lets the caller choose req_type; the other QQ shares fix it.
     */
    public static void shareToQQ(int imageType, String title, String desc, String url, String imgUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", imageType);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imgUrl);
        getInstance().doShareToQQ(params);
    }

    public static void shareToQQApp(String title, String desc, String url, String imgUrl) {
        Bundle params = new Bundle();
        // Same fields as shareToQQ, but with req_type fixed at 6.
        params.putInt("req_type", 6);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imgUrl);
        getInstance().doShareToQQ(params);
    }

    public static void shareToQQImg(String title, String desc, String url, String imgUrl) {
        // Logs every argument before building the same bundle with req_type 1.
        Log.d("WGSK", "ShareToQQImg title = " + title + "; summary = " + desc + "; url = " + url + "; imgUrl = " + imgUrl);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imgUrl);
        getInstance().doShareToQQ(params);
    }

    public static void shareToQZone(String title, String desc, String url, String imgUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", url);
        ArrayList<String> imgUrls = new ArrayList<String>();
        imgUrls.add(imgUrl);
        // Unlike the QQ shares, imageUrl goes in as a one-element string list rather than a single
        // string.
        params.putStringArrayList("imageUrl", imgUrls);
        getInstance().doShareToQZone(params);
    }

    /**
     * Stores the activity statically and creates the client from the application context. Calling
     * it again replaces both.
     */
    public void Init(AppActivity webActivity) {
        activity = webActivity;
        mTencent = Tencent.createInstance(APP_ID, activity.getApplicationContext());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_LOGIN or request code 10102 is handed to loginListener; all other codes are
        // ignored.
        if (requestCode == Tencent.REQUEST_LOGIN || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this.loginListener);
        }
    }
}
