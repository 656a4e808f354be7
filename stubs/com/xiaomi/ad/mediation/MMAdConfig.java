// Stand-in for the Xiaomi ad mediation SDK's ad request settings (com.xiaomi.ad.mediation).
package com.xiaomi.ad.mediation;

import android.app.Activity;

public class MMAdConfig {

    public int imageWidth;
    public int imageHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;
    private Activity rewardVideoActivity;

    public void setRewardVideoActivity(Activity activity) {
        rewardVideoActivity = activity;
    }
}
