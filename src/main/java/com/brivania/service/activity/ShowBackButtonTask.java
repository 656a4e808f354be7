/*
 * Makes the activity's back button visible when run; setBackButtonVisible(true) posts it to the UI
 * thread.
 */
package com.brivania.service.activity;

import android.view.View;

class ShowBackButtonTask implements Runnable {
    final FYServiceActivity activity;

    ShowBackButtonTask(FYServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backButton.setVisibility(View.VISIBLE);
    }
}
