// Stand-in for the mobile ads service's reward listener (see MobileAds).
package ads;

import rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
