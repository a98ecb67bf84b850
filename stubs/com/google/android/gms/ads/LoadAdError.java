// Stand-in for the mobile ads service's load error (see MobileAds).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String adUnitId) {
        super("No fill: the service has no ad for " + adUnitId);
    }
}
