/*
 * Shows FloatWindow.instance at the top-left of the top activity's decor view, but only if the
 * instance still exists and is not already showing, so close() during the delay cancels the show.
 */
package com.brivania.debuger.floating;

import android.view.Gravity;

 class ShowPopupTask implements Runnable{

    final DelayShowTask delayTask;

    ShowPopupTask( DelayShowTask delayShowTask) {
        delayTask = delayShowTask;
    }

    @Override
    public void run() {
        if(FloatWindow.instance != null && !FloatWindow.instance.isShowing()){
            FloatWindow.instance.showAtLocation(FloatUtils.currentActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0,0);
        }
    }
}
