/*
 * Run on the UI thread by FloatWindow.showDelayed, it posts ShowPopupTask through a Handler on
 * that thread to run 3000 ms later.
 */
package com.brivania.debuger.floating;

import android.os.Handler;

 class DelayShowTask implements Runnable{

    final FloatWindow floatWindow;

    DelayShowTask(FloatWindow window) {
        floatWindow = window;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new ShowPopupTask(this), 3000L);
    }
}
