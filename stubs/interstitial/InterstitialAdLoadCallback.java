// Stand-in for the mobile ads service's interstitial load callback (see MobileAds).
package interstitial;

import ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public abstract void onAdFailedToLoad(LoadAdError error);

    public abstract void onAdLoaded(InterstitialAd ad);
}
