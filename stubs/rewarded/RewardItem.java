// Stand-in for the mobile ads service's reward (see MobileAds).
package rewarded;

public class RewardItem {
}
