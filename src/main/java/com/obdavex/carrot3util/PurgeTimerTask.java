/*
 * Timer task that purges cancelled tasks from ttSNS.timer, then sends message 1 to ttSNS.handler.
 */
package com.obdavex.carrot3util;

import android.os.Message;

import java.util.TimerTask;

final class PurgeTimerTask extends TimerTask
    {
      public void run()
      {
        ttSNS.timer.purge();
        Message msg = new Message();
        msg.what = 1;
        ttSNS.handler.sendMessage(msg);
      }
    };
