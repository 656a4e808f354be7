/*
 * Completes PayHelper.initPaySdk: setting m_isinitSuccess lets doOnlyLogin proceed. Both arguments
 * are ignored, and the splash-end hook does nothing.
 */
package com.obdavex.carrot3util;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.OnInitProcessListener;

import java.util.List;

final class PaySdkInitListener implements OnInitProcessListener
    {
      public void finishInitProcess(List<String> loginMethod, int gameConfig)
      {
        Log.d("PayHelper", "pay Init success");
        PayHelper.m_isinitSuccess = true;
      }

      public void onMiSplashEnd()
      {

      }
    }
