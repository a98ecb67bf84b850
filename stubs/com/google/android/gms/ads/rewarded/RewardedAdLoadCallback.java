// Stand-in for the mobile ads service's rewarded ad load callback (see MobileAds).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public abstract void onAdFailedToLoad(LoadAdError error);

    public abstract void onAdLoaded(RewardedAd ad);
}
