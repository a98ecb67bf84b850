// Stand-in for the mobile ads service's banner view (see MobileAds): an empty view that answers its loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is dropped, whereas the library's banner is sized by it.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(() -> {
            if (MobileAds.fill) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError(adUnitId));
            }
        });
    }
}
