// Stand-in for the mobile ads service's interstitial ad (see MobileAds).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd extends FullScreenAd {

    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // No request goes out: MobileAds.fill alone decides between loaded and no fill, while the
        // real SDK's result depends on its network request.
        MobileAds.answer(() -> {
            if (MobileAds.fill) {
                callback.onAdLoaded(new InterstitialAd(adUnitId));
            } else {
                callback.onAdFailedToLoad(new LoadAdError(adUnitId));
            }
        });
    }

    public void show(Activity activity) {
        present(null);
    }
}
