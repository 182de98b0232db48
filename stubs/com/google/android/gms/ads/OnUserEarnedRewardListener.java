// Stand-in for the Google Mobile Ads OnUserEarnedRewardListener of SDK 20 and later (see AdError).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
