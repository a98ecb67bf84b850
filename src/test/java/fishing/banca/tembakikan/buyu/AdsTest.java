/*
 * Drives MainActivity's ad handling through the game's message channel and checks two things: the
 * ad fields the activity holds, read by reflection, and the messages it sends back to the game.
 * Each test launches, sends messages such as haveuid, ad&... or banner&..., then idles the main
 * looper so the ad loads answer. MobileAds.fill is static and so shared by every test. fillAgain
 * turns it back on after each test, or one no-fill test would make every later load fail.
 */
package fishing.banca.tembakikan.buyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends GameTest {

    @After
    public void fillAgain() {
        MobileAds.fill = true;
    }

    private void startAds() {
        // haveuid is what starts the first reward, banner and interstitial loads. Without the idle
        // after it, their answers stay queued and the fields stay empty.
        launch();
        send("haveuid");
        idle();
    }

    @Test
    public void haveUidLoadsRewardBannerAndInterstitial() {
        startAds();
        assertNotNull(field("rewardAd"));
        assertEquals(true, field("bannerLoaded"));
        assertNotNull(field("interstitialAd"));
        // Only membership is checked, so this message may arrive in any position among those
        // received.
        assertTrue(received().contains("highad&1&1&1"));
    }

    @Test
    public void rewardAdRewardsThenLoadsAnother() {
        startAds();
        Object shown = field("rewardAd");
        send("ad&watchADdiamond");
        idle();
        assertTrue(received().contains("ad&watchADdiamond"));
        assertNotNull(field("rewardAd"));
        // A different object shows that a fresh ad was loaded after the shown one was used up,
        // rather than the old one being kept.
        assertNotSame(shown, field("rewardAd"));
        // The reload must use reward_high_1, the first unit in the order the no-fill test checks.
        assertEquals(activity.getString(R.string.reward_high_1), ((RewardedAd) field("rewardAd")).getAdUnitId());
    }

    @Test
    public void rewardAdWithNoneLoadedLoadsAndShowsOne() {
        launch();
        send("ad&watchADgold");
        idle();
        // The reward message must be the very first received, ahead of anything the launch's own
        // loads send once the looper idles.
        assertEquals("ad&watchADgold", received().get(0));
    }

    @Test
    public void interstitialShowsThenLoadsTheNext() {
        startAds();
        Object shown = field("interstitialAd");
        send("ad&watchADintersitial");
        idle();
        assertTrue(received().contains("ad&watchADintersitial"));
        assertNotNull(field("interstitialAd"));
        assertNotSame(shown, field("interstitialAd"));
        assertEquals(activity.getString(R.string.intersitial_1), ((InterstitialAd) field("interstitialAd")).getAdUnitId());
    }

    @Test
    public void noFillTriesTheFourRewardUnitsThenTellsTheError() {
        // With fill off every load fails. The test reads the activity's failure log lines to learn
        // which units were tried and in what order.
        MobileAds.fill = false;
        launch();
        send("ad&watchADdiamond");
        idle();
        List<String> failedUnits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            if (item.msg.startsWith("Ad load failed")) {
                // The unit id is the text after the last space: "Ad load failed u1" gives u1.
                failedUnits.add(item.msg.substring(item.msg.lastIndexOf(' ') + 1));
            }
        }
        assertEquals(List.of(activity.getString(R.string.reward_high_1), activity.getString(R.string.rewardad_high),
                activity.getString(R.string.rewardad_medium), activity.getString(R.string.rewardad_low)), failedUnits);
        // Exactly one message is allowed, so the failures of the first three units must not be
        // reported to the game.
        assertEquals(List.of("aderror&0"), received());
    }

    @Test
    public void bannerShowsAndHides() {
        startAds();
        FrameLayout root = player.getRootFrameLayout();
        send("banner&1");
        // The second banner&1 must not add a second AdView: the child below the top one is checked
        // to be something else.
        send("banner&1");
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof AdView);
        assertTrue(!(root.getChildAt(root.getChildCount() - 2) instanceof AdView));
        send("banner&0");
        assertTrue(!(root.getChildAt(root.getChildCount() - 1) instanceof AdView));
    }

    @Test
    public void bannerAskedForWhileTheFirstLoadsShowsOnceLoaded() {
        launch();
        send("haveuid");
        // runOneTask runs just one queued task, so banner&1 arrives before the first banner load
        // has answered. The banner must still be on top once idle lets the load finish.
        shadowOf(Looper.getMainLooper()).runOneTask();
        send("banner&1");
        idle();
        FrameLayout root = player.getRootFrameLayout();
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof AdView);
    }

    @Test
    public void checkInterstitialTellsWhetherOneIsLoaded() {
        launch();
        send("check_intersitial");
        // The interstitial is still null before any idle, so the first check answers 0. After
        // idling, the launch's own loads give highad&1&1&0 and the second check answers 1.
        assertNull(field("interstitialAd"));
        idle();
        send("check_intersitial");
        assertEquals(List.of("check_intersitial&0", "highad&1&1&0", "check_intersitial&1"), received());
    }
}
