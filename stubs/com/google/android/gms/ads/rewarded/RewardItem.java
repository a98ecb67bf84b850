// Stand-in for the mobile ads service's reward (see MobileAds).
package com.google.android.gms.ads.rewarded;

/**
 * Carries no amount or type, unlike the real reward's getAmount and getType.
 */
public class RewardItem {
}
