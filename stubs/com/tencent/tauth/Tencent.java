// Stand-in for the QQ connect SDK's entry point.
// QQ's app is not here. Login and share start QQ's screens (package com.tencent.mobileqq); login's answer
// comes back through onActivityResult (request code 11101) to the static onActivityResultData: QQ's JSON
// answer (openid, access_token, expires_in) is the string extra "key_response".
// The session is kept per app id in SharedPreferences "qq_session", as the real SDK keeps it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final String KEY_RESPONSE = "key_response";

    private final String appId;
    private final Context context;
    private String accessToken;
    private String openId;
    private long expiresAt;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    private Intent qqScreen(String action) {
        return new Intent(action).setPackage("com.tencent.mobileqq").putExtra("appid", appId);
    }

    // Login: QQ's authorisation screen, for result
    public void login(Activity activity, String scope, IUiListener listener) {
        activity.startActivityForResult(qqScreen("com.tencent.open.LOGIN").putExtra("scope", scope), REQUEST_LOGIN);
    }

    // Share to QQ
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "com.tencent.open.SHARE_QQ");
    }

    // Share to QZone
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "com.tencent.open.SHARE_QZONE");
    }

    private void share(Activity activity, Bundle params, IUiListener listener, String action) {
        if (TextUtils.isEmpty(params.getString("title")) || TextUtils.isEmpty(params.getString("targetUrl"))) {
            listener.onError(new UiError(-6, "title or targetUrl is empty"));
            return;
        }
        activity.startActivity(qqScreen(action).putExtras(params));
        try {
            listener.onComplete(new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage()));
        }
    }

    // QQ's answer to login
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        String response = data.getStringExtra(KEY_RESPONSE);
        try {
            listener.onComplete(new JSONObject(String.valueOf(response)));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "not a JSON answer: " + response));
        }
        return true;
    }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        save();
    }

    public void setOpenId(String id) {
        openId = id;
        save();
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId) && System.currentTimeMillis() < expiresAt;
    }

    // Is the saved session valid
    public boolean checkSessionValid(String id) {
        JSONObject session = loadSession(id);
        if (session == null) return false;
        Tencent saved = new Tencent(id, context);
        saved.initSessionCache(session);
        return saved.isSessionValid();
    }

    // The saved session, or null
    public JSONObject loadSession(String id) {
        String session = sessions().getString(id, null);
        try {
            return session == null ? null : new JSONObject(session);
        } catch (JSONException e) {
            return null;
        }
    }

    public void initSessionCache(JSONObject session) {
        accessToken = session.optString("access_token");
        openId = session.optString("openid");
        expiresAt = session.optLong("expires_time");
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    // The token for the user-info call: the session itself
    public Tencent getQQToken() {
        return this;
    }

    private SharedPreferences sessions() {
        return context.getSharedPreferences("qq_session", Context.MODE_PRIVATE);
    }

    private void save() {
        try {
            JSONObject session = new JSONObject().put("access_token", accessToken).put("openid", openId).put("expires_time", expiresAt);
            sessions().edit().putString(appId, session.toString()).apply();
        } catch (JSONException e) {
            // nothing to save
        }
    }
}
