/*
 * Reacts to the ad mediation config init result: success goes on to AdHelper.initRewardVideoAd,
 * while failure is only logged and its code ignored.
 */
package com.obdavex.carrot3util;

import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

final class AdInitListener implements IMediationConfigInitListener
    {
      public void onFailed(int code)
      {
        Log.d("AdHelper", "initSdk failed");
      }

      public void onSuccess()
      {
        Log.d("AdHelper", "initSdk success");
        AdHelper.initRewardVideoAd();
      }
    }
