// Stand-in for the mobile ads service's full screen ads (see MobileAds): an ad of one unit that answers its show.
package com.google.android.gms.ads;

public abstract class FullScreenAd {

    private final String adUnitId;
    private FullScreenContentCallback callback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shown, then the reward if there is one, then dismissed: each to the callback the ad holds when it runs. */
    protected void present(Runnable reward) {
        // No ad is drawn: all three answers are posted at once, while the real SDK shows the ad in
        // its own activity and sends dismissed only when the user closes it.
        MobileAds.answer(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
        });
        if (reward != null) MobileAds.answer(reward);
        MobileAds.answer(() -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
