package net.alrivik.official;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

// Starts the app as Android launches it; the game's side is the scripts handed to the JS bridge.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppActivity activity;

    @Before
    public void startApp() {
        // setup() takes the activity through create, start and resume, so every test begins with a
        // fresh, resumed AppActivity.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    // Plays the screen that the app started for result (QQ's or Google's, not on this machine): answers it
    protected void answerScreen(int requestCode, int resultCode, Intent data) {
        // This is null if nothing was started for result, and then the next line throws
        // NullPointerException. A screen started with another request code fails the assertion
        // instead.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, screen.requestCode);
        // Delivers the answer to the activity's onActivityResult, as if the started screen had
        // finished.
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
    }

    // Runs what waits on the main looper, then gives the scripts that the game has received so far
    protected static List<String> scripts() {
        // Posted work must run first, or scripts that are sent through the main handler would not
        // be logged yet.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = new ArrayList<String>();
        // The log is not cleared between calls, so each call returns every script since the test
        // began, not only the new ones.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
