// Stand-in for the QQ connect SDK's user-info call.
// QQ's service is not here: with a valid session it answers the open id, and as unionid the open id too
// (there is one app here, so the open id is the same across apps).
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final Tencent token;

    public UserInfo(Context context, Tencent token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (!token.isSessionValid()) {
            listener.onError(new UiError(-1, "the QQ session is not valid"));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("openid", token.getOpenId()).put("unionid", token.getOpenId()));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage()));
        }
    }
}
