// Stand-in for Google Sign-In (Google Play services, com.google.android.gms): a sign-in service that needs
// Play services on the device, so it is not rebuilt. Only what net.alrivik.official.google.GoogleAuth calls.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    // The names under which an account travels in the sign-in screen's answer and is kept
    static final String[] KEYS = {"id", "idToken", "displayName", "email", "photoUrl", "serverAuthCode"};

    private final String[] values;

    GoogleSignInAccount(String[] values) {
        this.values = values;
    }

    public String getId() { return values[0]; }
    public String getIdToken() { return values[1]; }
    public String getDisplayName() { return values[2]; }
    public String getEmail() { return values[3]; }
    public Uri getPhotoUrl() { return values[4] == null ? null : Uri.parse(values[4]); }
    public String getServerAuthCode() { return values[5]; }

    @Override
    public String toString() {
        return "GoogleSignInAccount{id=" + getId() + ", email=" + getEmail() + "}";
    }
}
