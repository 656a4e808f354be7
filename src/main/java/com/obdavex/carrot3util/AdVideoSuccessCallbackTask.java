/*
 * Runnable that ShareHelper queues on the Cocos2dx GL thread to report a finished reward video for
 * posType to native code.
 */
package com.obdavex.carrot3util;

final class AdVideoSuccessCallbackTask implements Runnable
{
  final int posType;

  AdVideoSuccessCallbackTask(int posType)
  {
    this.posType = posType;
  }

  @Override
  public void run()
  {
    ShareHelper.onNativeChannelAdVideoPlaySuccessCallback(posType);
  }
}
