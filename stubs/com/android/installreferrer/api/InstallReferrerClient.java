// Stand-in for the Play Store's install referrer client: it answers OK, posted to the main looper, with the
// referrer this install came with: the one a test's own call set, else the store's answer for an install
// from the store itself.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class InstallReferrerClient {

    /** The referrer this install came with; only a test's own call sets it. */
    public static String installReferrer = null;
    private static final String FROM_STORE = "utm_source=google-play&utm_medium=organic";

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public void startConnection(InstallReferrerStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(0));
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        return new ReferrerDetails(installReferrer != null ? installReferrer : FROM_STORE);
    }

    /**
     * Does nothing here, whereas the library's client closes its connection to the store.
     */
    public void endConnection() {
    }
}
