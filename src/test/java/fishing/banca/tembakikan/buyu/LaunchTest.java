/*
 * Checks what MainActivity does at launch and for the plain messages the game sends: where the
 * player points, which callbacks it registers, the splash, the locale and device answers, the
 * clipboard, opening the store, quitting, and how lifecycle and Back reach the player. Most tests
 * launch, send one message and read either player state or the reply in received(). The GL, store
 * and quit tests first set up the platform through Robolectric shadows or a security manager.
 */
package fishing.banca.tembakikan.buyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends GameTest {

    @Test
    public void launchPlaysTheGameWithSplashAndHandlers() {
        launch();
        assertEquals("https://game-host.example/dwdfw/3.11/index.html", player.url);
        FrameLayout root = player.getRootFrameLayout();
        // The player's root layout must be the first child of the content view, with the splash
        // image as its own first child.
        assertSame(root, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(root.getChildAt(0) instanceof ImageView);
        assertNotNull(field("signInClient"));
        // The set must be exactly these four, so adding or dropping a callback breaks this test.
        assertEquals(new HashSet<>(Arrays.asList("sendToNative", "@onState", "@onError", "@onJSError")),
                player.externalInterfaces.keySet());
    }

    @Test
    public void launchWithoutGlEs2OnlyToasts() {
        // launch cannot be used here because it always sets 2.0. On a 1.1 device the activity must
        // only toast, leaving the player with no url and no callbacks.
        setGlEsVersion(0x10001);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        player = field("nativePlayer");
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(player.url);
        assertTrue(player.externalInterfaces.isEmpty());
    }

    @Test
    public void loadingRemovesSplash() {
        launch();
        send("loading");
        // loading must empty the root layout, which removes the splash.
        assertEquals(0, player.getRootFrameLayout().getChildCount());
    }

    @Test
    public void languageTellsTheLocale() {
        launch();
        send("language");
        Locale locale = activity.getResources().getConfiguration().locale;
        // Language and country are joined with &, so an en_US locale gives language&en&US.
        assertEquals("language&" + locale.getLanguage() + "&" + locale.getCountry(), received().get(0));
    }

    @Test
    public void deviceIdTellsAndroidIdAndSerial() {
        // The id has to be set before launch. The reply is that id with Build.SERIAL appended,
        // with no separator between them.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        launch();
        send("deviceid");
        assertEquals("deviceid&a1b2c3" + Build.SERIAL, received().get(0));
    }

    @Test
    public void copyUrlKeepsTheWholeTextOnTheClipboard() {
        launch();
        send("copyurl&a&b");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first & splits off the message name, so the whole of a&b is copied, not just a.
        assertEquals("a&b", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("copyurl&1", received().get(0));
    }

    @Test
    public void openAppOpensTheStoreAppElseItsWebPage() {
        launch();
        send("openApp&id=x");
        Intent web = shadowOf(activity).getNextStartedActivity();
        // With nothing installed to take market: links, openApp must fall back to the store's web
        // page for the same id.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=x"), web.getData());

        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        market.activityInfo.applicationInfo = new ApplicationInfo();
        market.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Registering a resolver for the market link makes the store app look installed, so the
        // second openApp must aim the market intent at that package.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x")), market);
        send("openApp&id=x");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals(Uri.parse("market://details?id=x"), store.getData());
    }

    @Test
    @SuppressWarnings("removal")
    public void quitFinishesAndExits() {
        launch();
        SecurityManager previous = System.getSecurityManager();
        int[] exitStatus = {-1};
        // System.exit cannot be allowed to end the test JVM. This manager records the status and
        // refuses the exit, and checkPermission is left empty so that installing and later
        // restoring managers are allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit refused by the test");
            }
        });
        try {
            send("quit");
        } catch (SecurityException expected) {
        } finally {
            // Restoring in finally means later tests don't have their exits refused.
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
        // exitStatus starts at -1, so a quit that never calls exit fails here rather than passing.
        assertEquals(0, exitStatus[0]);
    }

    @Test
    public void backPauseAndResumeReachThePlayer() {
        setGlEsVersion(0x20000);
        // The controller is kept, which launch does not do, so the same activity can be paused and
        // resumed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        player = field("nativePlayer");
        assertTrue(player.running);
        controller.pause();
        assertFalse(player.running);
        controller.resume();
        assertTrue(player.running);
        // Back is passed straight to onKeyDown, and the player must count exactly one press.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, player.backPresses);
    }
}
