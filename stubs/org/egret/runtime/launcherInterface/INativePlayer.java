// Stand-in for the Egret runtime's player interface: only the message handler type that MainActivity uses.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    /** A handler of the messages that the game sends to the native side. */
    interface INativeInterface {
        void callback(String message);
    }
}
