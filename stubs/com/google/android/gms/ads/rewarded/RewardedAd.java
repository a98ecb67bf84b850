// Stand-in for the mobile ads service's rewarded ad (see MobileAds).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {

    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        MobileAds.answer(() -> {
            if (MobileAds.fill) {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            } else {
                callback.onAdFailedToLoad(new LoadAdError(adUnitId));
            }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Every show grants the reward, while the real SDK grants it only when the user watches
        // enough of the ad.
        present(() -> listener.onUserEarnedReward(new RewardItem()));
    }
}
