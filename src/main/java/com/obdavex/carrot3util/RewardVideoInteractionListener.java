/*
 * Tracks one showing of a reward video. Shown, closed and error each send a tianti event through
 * AdHelper, while click, reward, complete and skip only log.
 */
package com.obdavex.carrot3util;

import android.util.Log;

import com.obdavex.carrot3.mi.CarrotFantasy;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

final class RewardVideoInteractionListener  implements MMRewardVideoAd.RewardVideoAdInteractionListener
    {
      public void onAdClicked(MMRewardVideoAd ad)
      {
        Log.d("AdHelper", "onAdClicked");
      }

      public void onAdClosed(MMRewardVideoAd ad)
      {
        // Closing is what grants the reward: the success callback is posted here after a delay
        // with no check of whether onAdReward or onAdVideoComplete fired, and the next ad starts
        // loading for later use.
        Log.d("AdHelper", "onAdClosed");
        AdHelper.sendTiantiEvent(CarrotConstants.CHANNEL_AD_TIANTI_EVENT_FINISH);
        AdHelper.loadRewardVideoAd();
        CarrotFantasy.shareHelper.sendEmptyMessageDelayed(CarrotConstants.CHANNEL_PLAY_VIDEO_SUCCESS_CALLBACK, CarrotConstants.CHANNLE_CALL_DELAY_TIME);
      }

      public void onAdError(MMRewardVideoAd ad, MMAdError error)
      {
        // Only the event is sent; no failed callback reaches the game from here.
        Log.d("AdHelper", "onAdError");
        AdHelper.sendTiantiEvent(CarrotConstants.CHANNEL_AD_TIANTI_EVENT_FAILED);

      }

      public void onAdReward(MMRewardVideoAd ad, MMAdReward reward)
      {
        Log.d("AdHelper", "onAdReward");

      }

      public void onAdShown(MMRewardVideoAd ad)
      {
        Log.d("AdHelper", "onAdShown");
        AdHelper.sendTiantiEvent(CarrotConstants.CHANNEL_AD_TIANTI_EVENT_START);
      }

      public void onAdVideoComplete(MMRewardVideoAd ad)
      {
        Log.d("AdHelper", "onAdVideoComplete");
      }

      public void onAdVideoSkipped(MMRewardVideoAd ad)
      {
        Log.d("AdHelper", "onAdVideoSkipped");
      }
    }
