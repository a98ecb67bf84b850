/*
 * launch builds MainActivity under Robolectric and keeps its nativePlayer field. send passes a
 * text to that player's sendToNative callback, and received() reads back what the activity sent
 * the game. Service answers are posted to the main looper, so tests idle between sending and
 * checking. Every helper except setGlEsVersion needs activity and player set first, by launch or
 * by the test itself.
 */
package fishing.banca.tembakikan.buyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import player.EgretPlayer;

/** Launches MainActivity and plays the game's part: it sends the game's messages and reads what the game received. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected MainActivity activity;
    protected EgretPlayer player;

    protected void setGlEsVersion(int version) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        ActivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        shadowOf(manager).setDeviceConfigurationInfo(info);
    }

    protected void launch() {
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is GL ES 2.0,
        // which the activity needs to start the game.
        setGlEsVersion(0x20000);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        player = field("nativePlayer");
    }

    protected void send(String message) {
        player.externalInterfaces.get("sendToNative").callback(message);
    }

    /** Lets the services' answers arrive. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected List<String> received() {
        return player.received;
    }

    @SuppressWarnings("unchecked")
    protected <T> T field(String name) {
        try {
            Field field = MainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            // Reads a private field of the current activity; an unknown name fails the test with
            // an AssertionError.
            return (T) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
