// Stand-in for Google Sign-In (Google Play services, com.google.android.gms): a sign-in service that needs
// Play services on the device, so it is not rebuilt. Only what net.alrivik.official.google.GoogleAuth calls.
// The sign-in screen's answer carries the account as string extras named in GoogleSignInAccount.KEYS
// (id, idToken, displayName, email, photoUrl, serverAuthCode); no data or no id is a cancelled sign-in
// (status 12501). The signed-in account is kept in SharedPreferences "google_sign_in".
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;

    // The app that signs in, as the last call that was given a context names it: the account is kept there
    private static Context appContext;

    private static SharedPreferences store(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        store(activity); // the client signs in for this app
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences store = store(context);
        if (!store.contains("id")) return null;
        String[] values = new String[GoogleSignInAccount.KEYS.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = store.getString(GoogleSignInAccount.KEYS[i], null);
        }
        return new GoogleSignInAccount(values);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new Task<GoogleSignInAccount>(null, new ApiException(SIGN_IN_CANCELLED, "sign-in cancelled"));
        }
        String[] values = new String[GoogleSignInAccount.KEYS.length];
        SharedPreferences.Editor editor = store(appContext).edit();
        for (int i = 0; i < values.length; i++) {
            values[i] = data.getStringExtra(GoogleSignInAccount.KEYS[i]);
            editor.putString(GoogleSignInAccount.KEYS[i], values[i]);
        }
        editor.apply();
        return new Task<GoogleSignInAccount>(new GoogleSignInAccount(values), null);
    }

    static void forget() {
        store(appContext).edit().clear().apply();
    }
}
