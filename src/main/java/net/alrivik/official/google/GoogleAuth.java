/*
 * Bridges Google Sign-In on Android to a JavaScript layer. A lazily created singleton holds the
 * host activity and a reused sign-in client, and reports results by building a
 * cc.onGoogleLogin(...) call string that it runs through AppActivity.execJS. init must be called
 * with the activity before login, logout or getSignClient, since they all read mActivity. login
 * either reuses a cached account or starts the sign-in activity with RC_SIGN_IN, and the host must
 * forward that result to onActivityResult. logout signs out and then revokes access in sequence.
 */
package net.alrivik.official.google;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import net.alrivik.official.R;
import net.alrivik.official.Utils;

import org.cocos2dx.javascript.AppActivity;

public class GoogleAuth {
    /**
     * Passed to startActivityForResult and matched in onActivityResult; a change must be made
     * before login starts a sign-in, or the result is ignored.
     */
    public static int RC_SIGN_IN = 10086;
    private static GoogleAuth _instance = null;

    public static GoogleAuth getInstance() {
        // Created on first call; later calls return the same object, so the activity set by init
        // stays available to the static methods.
        if (_instance == null) {
            _instance = new GoogleAuth();
        }
        return _instance;
    }

    private AppActivity mActivity = null;
    private GoogleSignInClient _mGoogleSignInClient = null;

    private GoogleSignInClient getSignClient() {
        Log.d("GoogleAuth", "getSignClient");
        // Built once and reused; it requests id, email, profile and an ID token for the client id
        // read from string resources.
        if (_mGoogleSignInClient == null) {
            String serverId = mActivity.getString(R.string.google_sign_in_client_id);
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestId()
                    .requestEmail()
                    .requestProfile()
                    .requestIdToken(serverId)
                    .build();
            _mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);
        }

        return _mGoogleSignInClient;
    }

    public static void login() {
        Log.d("GoogleAuth", "login");
        // A previously signed-in account skips the sign-in screen and reports straight to JS.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getInstance().mActivity);
        if (account != null) {
            getInstance().onLogin(account);
        } else {
            Intent signInIntent = getInstance().getSignClient().getSignInIntent();
            getInstance().mActivity.startActivityForResult(signInIntent, GoogleAuth.RC_SIGN_IN);
        }
    }

    public static void logout() {
        Log.d("GoogleAuth", "logout");
        getInstance().getSignClient().signOut()
                .addOnCompleteListener(getInstance().mActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Revoke starts only inside signOut's completion listener, whatever that
                        // task's outcome.
                        getInstance().getSignClient().revokeAccess()
                                .addOnCompleteListener(getInstance().mActivity, new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {

                                    }
                                });
                    }
                });
    }

    public void init(AppActivity activity) {
        mActivity = activity;

        Log.d("GoogleAuth", "init");
        Log.d("GoogleAuth", Utils.getPackageName());
        Log.d("GoogleAuth", mActivity.getString(R.string.google_sign_in_client_id));
    }

    public void onActivityResult(int requestCode, Intent data) {
        Log.d("GoogleAuth", String.valueOf(requestCode));
        Log.d("GoogleAuth", String.valueOf(data));

        // Other request codes are ignored, so the host can forward every result here.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException on failure, which is reported as one string
                // argument instead of the success argument list.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onLogin(account);
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                String failCode = String.valueOf(e.getStatusCode());
                String failMessage = escapeJs(e.toString());
                // For status code 7 this gives cc.onGoogleLogin('failCode=7, failMessage=...').
                String jsCallback = "cc.onGoogleLogin('failCode=" + failCode + ", failMessage=" + failMessage + "')";
                AppActivity.execJS(jsCallback);
            }
        }
    }

    public void onLogin(GoogleSignInAccount account) {
        Log.d("onLogin", account.toString());
        String id = escapeJs(account.getId());
        String idToken = escapeJs(account.getIdToken());
        String displayName = escapeJs(account.getDisplayName());
        String email = escapeJs(account.getEmail());
        Uri photoUri = account.getPhotoUrl();
        String photoUrl = "";
        if (photoUri != null) {
            photoUrl = escapeJs(photoUri.toString());
        }
        String serverAuthCode = account.getServerAuthCode();
        // The leading 0 goes as a number and the rest as quoted strings. A missing photo or server
        // auth code becomes an empty string, while other null fields become the text null inside
        // quotes.
        String jsCallback = "cc.onGoogleLogin(" + 0 + ", '" + id + "','" + idToken + "', '" + displayName + "', '" + email + "', '" + photoUrl + "', '" + (serverAuthCode == null ? "" : escapeJs(serverAuthCode)) + "')";
        AppActivity.execJS(jsCallback);
    }

    // Makes a value safe to embed inside a single-quoted JS string literal.
    private static String escapeJs(String value) {
        // Backslashes are doubled first so those added for quotes and newlines are not escaped
        // again; for example, O'Neil becomes O\'Neil.
        if (value == null) {
            return "null";
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
}
