/*
 * Sets the activity's back button to GONE when run; setBackButtonVisible(false) posts it to the UI
 * thread.
 */
package com.brivania.service.activity;

import android.view.View;

class HideBackButtonTask implements Runnable {
    final FYServiceActivity activity;

    HideBackButtonTask(FYServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backButton.setVisibility(View.GONE);
    }
}
