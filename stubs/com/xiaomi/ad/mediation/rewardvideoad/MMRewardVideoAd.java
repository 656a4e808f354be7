// Stand-in for the Xiaomi ad mediation SDK's loaded reward video (com.xiaomi.ad.mediation.rewardvideoad):
// a placeholder ad; showing it on a live activity plays shown, video complete, reward, closed; with no
// live activity to show on it answers an ad error.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {

    /** Show error: no live activity to show the ad on. */
    private static final int ERROR_NO_ACTIVITY = -200;

    private final MMAdConfig config;
    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd(MMAdConfig config) {
        this.config = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        Log.d(MMAdRewardVideo.TAG, "showAd " + activity);
        if (activity == null || activity.isFinishing()) {
            listener.onAdError(this, new MMAdError(ERROR_NO_ACTIVITY, "no activity to show the ad on"));
            return;
        }
        listener.onAdShown(this);
        listener.onAdVideoComplete(this);
        listener.onAdReward(this, new MMAdReward(config.rewardName, config.rewardCount));
        listener.onAdClosed(this);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
