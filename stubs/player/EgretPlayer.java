// Stand-in for the Egret runtime's player, the engine and renderer that plays the game from its web address.
// It plays nothing: it keeps the address, the root layout, the handlers the activity registers, the messages
// the game receives and the player's state, where a test can read them.
package player;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretPlayer {

    public static class Config {
        public boolean showFps;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    private static final String TAG = "EgretPlayer";

    public final Config config = new Config();
    /** The handlers of the game's messages, by name. */
    public final Map<String, INativePlayer.INativeInterface> externalInterfaces = new HashMap<>();
    /** The messages the game received, in order. */
    public final List<String> received = new ArrayList<>();
    public String url;
    public boolean running;
    public int backPresses;

    private final Activity activity;
    private FrameLayout rootLayout;

    public EgretPlayer(Activity activity) {
        this.activity = activity;
    }

    public boolean checkGlEsVersion() {
        Context device = activity.getApplicationContext();
        ActivityManager manager = (ActivityManager) device.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public boolean initialize(String url) {
        this.url = url;
        rootLayout = new FrameLayout(activity);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        externalInterfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        Log.i(TAG, "to game " + name + ": " + message);
        received.add(message);
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        running = true;
    }

    public void onBackPressed() {
        backPresses++;
    }
}
