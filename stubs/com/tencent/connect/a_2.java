// Stand-in for the QQ connect SDK's user-info call, shrunk to com.tencent.connect.a_2 (the real UserInfo).
// QQ's service is not here: with a valid session it answers the open id, and as unionid the open id too
// (there is one app here, so the open id is the same across apps).
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.b;
import com.tencent.tauth.c;
import com.tencent.tauth.d;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    private final c token;

    public a_2(Context context, c token) {
        this.token = token;
    }

    public void a(b listener) {
        if (!token.a()) {
            listener.a(new d(-1, "the QQ session is not valid"));
            return;
        }
        try {
            listener.a(new JSONObject().put("openid", token.c()).put("unionid", token.c()));
        } catch (JSONException e) {
            listener.a(new d(-4, e.getMessage()));
        }
    }
}
