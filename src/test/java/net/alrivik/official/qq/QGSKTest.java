/*
 * Drives QGSK login and sharing, answering the QQ screen started for result with request code
 * 11101, and checks the cc.onQQLogin and cc.onQQShare scripts. A JSON answer carrying openid and
 * access_token logs in and is kept, so the next login reports from the saved session without a
 * screen. Cancelling reports 2, and an answer that is not JSON reports 1 with its text.
 */
package net.alrivik.official.qq;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import net.alrivik.official.AppTest;

import org.junit.Test;

public class QGSKTest extends AppTest {
    @Test
    public void loginThroughQQThenFromSavedSession() {
        QGSK.login();
        answerScreen(11101, Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{\"openid\":\"OPENID\",\"access_token\":\"TOKEN\",\"expires_in\":\"7776000\"}"));
        // The openid is reported twice, before and after the token.
        String loggedIn = "cc.onQQLogin(0, \"OPENID\", \"TOKEN\", \"OPENID\")";
        assertEquals(asList(loggedIn), scripts());

        QGSK.login();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(asList(loggedIn, loggedIn), scripts());
    }

    @Test
    public void loginCancelledOrFailed() {
        QGSK.login();
        answerScreen(11101, Activity.RESULT_CANCELED, null);
        QGSK.login();
        answerScreen(11101, Activity.RESULT_OK, new Intent().putExtra("key_response", "refused"));
        // Both failures are reported in the order the logins were made.
        assertEquals(asList("cc.onQQLogin(2, \"\")", "cc.onQQLogin(1, \"not a JSON answer: refused\")"), scripts());
    }

    @Test
    public void shareReachesQQOrSaysWhyNot() {
        QGSK.shareToQQ(1, "title", "desc", "https://example.com", "https://example.com/a.png");
        QGSK.shareToQZone("", "desc", "https://example.com", "https://example.com/a.png");
        // Sharing to QQ reports 0, while QZone with an empty title reports 1 and a reason.
        assertEquals(asList("cc.onQQShare(0, \"\")", "cc.onQQShare(1, \"title or targetUrl is empty\")"), scripts());
        // The QQ share starts an activity that carries the title as an extra.
        assertEquals("title", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }
}
