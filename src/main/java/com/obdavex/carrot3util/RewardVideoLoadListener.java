/*
 * Receives reward video load results. A loaded ad is stored in AdHelper.singleRewardVideoAd for
 * later playback, while a load error is only logged and leaves the stored ad as it was.
 */
package com.obdavex.carrot3util;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

final class RewardVideoLoadListener implements MMAdRewardVideo.RewardVideoAdListener
    {
      public void onRewardVideoAdLoadError(MMAdError error)
      {
        Log.d("AdHelper", "加载视频广告失败." + error.toString());
      }

      public void onRewardVideoAdLoaded(MMRewardVideoAd ad)
      {
        Log.d("AdHelper", "加载视频广告成功.");
        AdHelper.singleRewardVideoAd = ad;
      }
    }
