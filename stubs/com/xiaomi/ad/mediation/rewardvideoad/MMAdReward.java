// Stand-in for the Xiaomi ad mediation SDK's reward of a played video (com.xiaomi.ad.mediation.rewardvideoad).
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {

    public final String rewardName;
    public final int rewardCount;

    MMAdReward(String rewardName, int rewardCount) {
        this.rewardName = rewardName;
        this.rewardCount = rewardCount;
    }
}
