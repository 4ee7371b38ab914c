/*
 * Drives TTAd's banner and reward video calls and checks the cc.TTAdEventCallback scripts the game
 * receives, whose third argument follows each step: 1 then 2 after creating, 3 after showing, 4
 * with amount 1 for a reward, 0 for an unknown or unloaded ad and -1 on failure. Banners go to the
 * top container for pos 1, the bottom one for pos 2 and neither for pos 3. Views and callbacks
 * arrive on the main looper, so each check follows scripts(), which idles it.
 */
package net.alrivik.official.TTAd;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import net.alrivik.official.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class TTAdTest extends AppTest {
    @Test
    public void bannerLoadsShowsHidesAndGoesOnDislike() {
        TTAd.createBanner("banner", 1);
        // The rendered banner view is added to the top container once the looper has run.
        assertEquals(asList("cc.TTAdEventCallback('banner', 1, 1)", "cc.TTAdEventCallback('banner', 1, 2)"), scripts());
        assertEquals(1, activity.mBannerTop.getChildCount());

        TTAd.showBanner("banner");
        // scripts() returns every script so far, so the show callback is the third.
        assertEquals("cc.TTAdEventCallback('banner', 1, 3)", scripts().get(2));
        assertEquals(View.VISIBLE, activity.mBannerTop.getVisibility());
        TTAd.hideBanner("banner");
        // Called only to idle the main looper, so hiding has taken effect before visibility is
        // checked.
        scripts();
        assertEquals(View.INVISIBLE, activity.mBannerTop.getVisibility());

        // the rendered ad's close button: the player dislikes the ad
        ((ViewGroup) activity.mBannerTop.getChildAt(0)).getChildAt(0).performClick();
        // Dislike takes the banner's view out of its container.
        assertEquals(0, activity.mBannerTop.getChildCount());
    }

    @Test
    public void bannerGoesWherePosSaysOrNowhere() {
        TTAd.createBanner("bottom", 2);
        TTAd.createBanner("nowhere", 3);
        assertEquals(asList("cc.TTAdEventCallback('bottom', 1, 1)", "cc.TTAdEventCallback('bottom', 1, 2)"), scripts());
        assertEquals(1, activity.mBannerBottom.getChildCount());
        // pos 3 adds a view to neither container and sends no callback.
        assertEquals(0, activity.mBannerTop.getChildCount());
    }

    @Test
    public void bannerErrorsReachTheGame() {
        TTAd.showBanner("unknown");
        TTAd.createBanner("", 1);
        // Order follows the main looper, not call order: the create's code 1 comes before the
        // unknown banner's 0, though showBanner was called first.
        assertEquals(asList("cc.TTAdEventCallback('', 1, 1)", "cc.TTAdEventCallback('unknown', 1, 0)",
                "cc.TTAdEventCallback('', 1, -1)"), scripts());
    }

    @Test
    public void rewardVideoLoadsShowsAndRewards() {
        TTAd.createRewardVideoAd("video", "player", "");
        assertEquals(asList("cc.TTAdEventCallback('video', 1, 1)", "cc.TTAdEventCallback('video', 1, 2)"), scripts());

        TTAd.showRewardVideoAd("video");
        // containsAll, because showing sends more callbacks than these two.
        assertTrue(scripts().containsAll(asList("cc.TTAdEventCallback('video', 1, 3)", "cc.TTAdEventCallback('video', 1, 4, 1)")));
    }

    @Test
    public void rewardVideoNeverLoadedIsEmpty() {
        TTAd.showRewardVideoAd("never");
        assertEquals(asList("cc.TTAdEventCallback('never', 1, 0)"), scripts());
        assertEquals("showRewardVideoAd ad is null", ShadowLog.getLogsForTag("TTAd").get(1).msg);
    }
}
