// Stand-in for Google Sign-In (Google Play services, com.google.android.gms): a sign-in service that needs
// Play services on the device, so it is not rebuilt. Only what net.alrivik.official.google.GoogleAuth calls.
// getSignInIntent is an intent for Google's sign-in screen (not here) carrying the id token's client id.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_CLIENT_ID = "serverClientId";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_CLIENT_ID, options.serverClientId);
    }

    public Task<Void> signOut() {
        GoogleSignIn.forget();
        return new Task<Void>(null, null);
    }

    public Task<Void> revokeAccess() {
        GoogleSignIn.forget();
        return new Task<Void>(null, null);
    }
}
