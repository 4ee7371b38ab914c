/*
 * Drives GoogleAuth login and logout through the sign-in screen started for result with request
 * code 10086, and checks the cc.onGoogleLogin script the game receives. A successful answer is
 * remembered, so a later login reports the same account again without starting the screen; a
 * cancelled answer reports fail code 12501. Logout forgets the account, so the screen is started
 * again.
 */
package net.alrivik.official.google;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import net.alrivik.official.AppTest;

import org.junit.Test;

public class GoogleAuthTest extends AppTest {
    /**
     * The apostrophe in the display name reaches the game escaped as \' inside its single-quoted
     * argument.
     */
    private static final String LOGGED_IN =
            "cc.onGoogleLogin(0, 'ID','ID_TOKEN', 'Conan O\\'Brien', 'conan@example.com', 'https://example.com/photo.png', 'AUTH_CODE')";

    /**
     * Extras named as the sign-in screen's answer carries the account.
     */
    private static Intent account() {
        return new Intent().putExtra("id", "ID").putExtra("idToken", "ID_TOKEN").putExtra("displayName", "Conan O'Brien")
                .putExtra("email", "conan@example.com").putExtra("photoUrl", "https://example.com/photo.png")
                .putExtra("serverAuthCode", "AUTH_CODE");
    }

    @Test
    public void loginThroughScreenThenRemembered() {
        GoogleAuth.login();
        answerScreen(10086, Activity.RESULT_OK, account());
        assertEquals(asList(LOGGED_IN), scripts());

        GoogleAuth.login();
        // No screen is started the second time: the remembered account is reported.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(asList(LOGGED_IN, LOGGED_IN), scripts());
    }

    @Test
    public void cancelledSignInGivesFailCode() {
        GoogleAuth.login();
        answerScreen(10086, Activity.RESULT_CANCELED, null);
        assertTrue(scripts().get(0).startsWith("cc.onGoogleLogin('failCode=12501, "));
    }

    @Test
    public void logoutForgetsTheAccount() {
        GoogleAuth.login();
        answerScreen(10086, Activity.RESULT_OK, account());
        GoogleAuth.logout();
        GoogleAuth.login();
        // answerScreen would fail if no screen had been started, so this proves logout forgot the
        // account.
        answerScreen(10086, Activity.RESULT_CANCELED, null);
    }
}
