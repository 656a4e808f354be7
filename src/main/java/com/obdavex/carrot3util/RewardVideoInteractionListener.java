package com.obdavex.carrot3util;

import android.util.Log;

import com.obdavex.carrot3.mi.CarrotFantasy;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

final class RewardVideoInteractionListener  implements MMRewardVideoAd.RewardVideoAdInteractionListener
    {
      public void onAdClicked(MMRewardVideoAd paramMMRewardVideoAd)
      {
        Log.d("AdHelper", "onAdClicked");
      }

      public void onAdClosed(MMRewardVideoAd paramMMRewardVideoAd)
      {
        Log.d("AdHelper", "onAdClosed");
        AdHelper.sendTiantiEvent(2);
        AdHelper.loadRewardVideoAd();
        CarrotFantasy.shareHelper.sendEmptyMessageDelayed(64,500);
      }

      public void onAdError(MMRewardVideoAd paramMMRewardVideoAd, MMAdError paramMMAdError)
      {
        Log.d("AdHelper", "onAdError");
        AdHelper.sendTiantiEvent(3);

      }

      public void onAdReward(MMRewardVideoAd paramMMRewardVideoAd, MMAdReward paramMMAdReward)
      {
        Log.d("AdHelper", "onAdReward");

      }

      public void onAdShown(MMRewardVideoAd paramMMRewardVideoAd)
      {
        Log.d("AdHelper", "onAdShown");
        AdHelper.sendTiantiEvent(1);
      }

      public void onAdVideoComplete(MMRewardVideoAd paramMMRewardVideoAd)
      {
        Log.d("AdHelper", "onAdVideoComplete");
      }

      public void onAdVideoSkipped(MMRewardVideoAd paramMMRewardVideoAd)
      {
        Log.d("AdHelper", "onAdVideoSkipped");
      }
    }
