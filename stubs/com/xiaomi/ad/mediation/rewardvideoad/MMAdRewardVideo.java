// Stand-in for the Xiaomi ad mediation SDK's reward video loader (com.xiaomi.ad.mediation.rewardvideoad):
// a non-empty ad position id loads a plain placeholder ad, an empty one answers a load error.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {

    static final String TAG = "MMAdRewardVideo";
    /** Load error: no ad position id. */
    private static final int ERROR_NO_POS_ID = -100;

    private final String tagId;

    public MMAdRewardVideo(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
        Log.d(TAG, "onCreate " + tagId);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        Log.d(TAG, "load " + tagId);
        if (TextUtils.isEmpty(tagId)) {
            listener.onRewardVideoAdLoadError(new MMAdError(ERROR_NO_POS_ID, "empty ad position id"));
        } else {
            listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config));
        }
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }
}
