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
import org.robolectric.shadows.ShadowActivity;

public class GoogleAuthTest extends AppTest {
    private static final String LOGGED_IN =
            "cc.onGoogleLogin(0, 'ID','ID_TOKEN', 'Conan O\\'Brien', 'conan@example.com', '/photo.png', 'AUTH_CODE')";

    // Plays Google's sign-in screen: answers the sign-in that the app started
    private void answerSignIn(Intent data) {
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10086, screen.requestCode);
        shadowOf(activity).receiveResult(screen.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    private static Intent account() {
        return new Intent().putExtra("id", "ID").putExtra("idToken", "ID_TOKEN").putExtra("displayName", "Conan O'Brien")
                .putExtra("email", "conan@example.com").putExtra("photoUrl", "https://example.com/photo.png")
                .putExtra("serverAuthCode", "AUTH_CODE");
    }

    @Test
    public void loginThroughScreenThenRemembered() {
        GoogleAuth.login();
        answerSignIn(account());
        assertEquals(asList(LOGGED_IN), scripts());

        GoogleAuth.login();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(asList(LOGGED_IN, LOGGED_IN), scripts());
    }

    @Test
    public void cancelledSignInGivesFailCode() {
        GoogleAuth.login();
        answerSignIn(null);
        assertTrue(scripts().get(0).startsWith("cc.onGoogleLogin('failCode=12501, "));
    }

    @Test
    public void logoutForgetsTheAccount() {
        GoogleAuth.login();
        answerSignIn(account());
        GoogleAuth.logout();
        GoogleAuth.login();
        answerSignIn(null);
    }
}
