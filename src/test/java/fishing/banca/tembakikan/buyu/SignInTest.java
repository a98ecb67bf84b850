/*
 * Covers the uid sign-in choices, review and the install referrer. uid&1 starts Google sign-in for
 * a result, and uid&2 goes on as a guest. Either way the game is told an id with _dwdfw appended,
 * and the first ad loads start, shown by highad&1&1&1. A successful sign-in gives the account id;
 * a cancelled or skipped one gives the device id, ANDROID_ID followed by Build.SERIAL.
 */
package fishing.banca.tembakikan.buyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class SignInTest extends GameTest {

    private String deviceId() {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
    }

    private ShadowActivity.IntentForResult signIn() {
        launch();
        send("uid&1");
        // uid&1 must clear the root layout at once, before any sign-in result arrives.
        assertEquals(0, player.getRootFrameLayout().getChildCount());
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        return signIn;
    }

    @Test
    public void signInTellsTheAccountIdThenStartsAds() {
        ShadowActivity.IntentForResult signIn = signIn();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_ID, "acc7"));
        idle();
        assertEquals("uid&acc7_dwdfw", received().get(0));
        assertTrue(received().contains("highad&1&1&1"));
    }

    @Test
    public void cancelledSignInAlertsThenTellsTheDeviceIdAndStartsAds() {
        ShadowActivity.IntentForResult signIn = signIn();
        // A cancelled result carries no data. The activity must still alert, then fall back to the
        // device id.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("create error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("uid&" + deviceId() + "_dwdfw", received().get(0));
        assertTrue(received().contains("highad&1&1&1"));
    }

    @Test
    public void guestTellsTheDeviceIdThenStartsAds() {
        launch();
        send("uid&2");
        idle();
        assertEquals(0, player.getRootFrameLayout().getChildCount());
        assertEquals("uid&" + deviceId() + "_dwdfw", received().get(0));
        assertTrue(received().contains("highad&1&1&1"));
    }

    @Test
    public void reviewRunsTheFlowToItsEnd() {
        launch();
        send("review");
        // Review sends nothing to the game, so the test can only see the flow end through the
        // activity's log.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(item -> item.msg.equals("review flow complete")));
    }

    @Test
    public void referrerUrlIsToldOnceKnown() {
        launch();
        send("referrerurl");
        // Until the referrer is fetched, referrerurl answers nothing. The fetch happens on
        // haveuid, and the static value is cleared in finally so that other tests get the store's
        // default.
        assertTrue(received().isEmpty());
        InstallReferrerClient.installReferrer = "utm_source=friend";
        try {
            send("haveuid");
            idle();
        } finally {
            InstallReferrerClient.installReferrer = null;
        }
        send("referrerurl");
        // The reply joins the referrer and the device id, e.g.
        // referrerurl&utm_source=friend&device_id=<ANDROID_ID><serial>.
        assertEquals("referrerurl&utm_source=friend&device_id=" + deviceId(), received().get(received().size() - 1));
    }
}
