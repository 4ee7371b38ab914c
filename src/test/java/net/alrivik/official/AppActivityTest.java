/*
 * Checks what the started activity has set up: both banner containers hang on the content view,
 * the WeChat API object exists, the package name is known, scripts reach the JS bridge, and the
 * device id is derived from the Android id.
 */
package net.alrivik.official;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.provider.Settings;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;

public class AppActivityTest extends AppTest {
    @Test
    public void startSetsEveryPartGoing() {
        assertSame(activity.findViewById(android.R.id.content), activity.mBannerTop.getParent());
        assertSame(activity.findViewById(android.R.id.content), activity.mBannerBottom.getParent());
        assertNotNull(activity.wxapi);
        assertEquals("net.alrivik.official", Utils.getPackageName());

        // scripts() idles the main looper before reading the bridge log, so a script handed on
        // through the looper is counted too.
        AppActivity.execJS("cc.log('ready')");
        assertEquals(asList("cc.log('ready')"), scripts());
    }

    @Test
    public void deviceIdIsTheUpperCaseMd5OfAndroidId() {
        Settings.System.putString(activity.getContentResolver(), "android_id", "abc");
        // The upper-case hex MD5 of "abc".
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Utils.getDeviceID());
    }
}
