// Stand-in for the mobile ads service's client: no ad is fetched or shown. Every answer of the service
// comes later, posted to the main looper, never inside the call that asked.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Whether the service fills ad requests; only a test's own call sets it to false. */
    public static boolean fill = true;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completes with an empty status, while the real SDK reports the status of each of its
        // adapters.
        answer(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** Posts an answer of the service to the main looper. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
