// Stand-in for Google Sign-In (Google Play services, com.google.android.gms): a sign-in service that needs
// Play services on the device, so it is not rebuilt. Only what net.alrivik.official.google.GoogleAuth calls.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);

    final String serverClientId;

    private GoogleSignInOptions(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    // The stand-in's sign-in screen always answers id, email and profile: only the id token's client id is kept.
    public static class Builder {
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
        }

        public Builder requestId() { return this; }
        public Builder requestEmail() { return this; }
        public Builder requestProfile() { return this; }
        public Builder requestIdToken(String clientId) { serverClientId = clientId; return this; }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId);
        }
    }
}
