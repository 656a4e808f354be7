/*
 * Runnable queued by ShareHelper.onChannelPaySuccessCallback so the native pay-success callback
 * runs with posType on the Cocos2dx GL thread.
 */
package com.obdavex.carrot3util;

final class PaySuccessCallbackTask implements Runnable
    {
      final int posType;

      PaySuccessCallbackTask(int posType)
      {
        this.posType = posType;
      }

      @Override
      public void run()
      {
        ShareHelper.onNativeChannelPaySuccessCallback(posType);
      }
};
