/*
 * Handles taps on the debug float ball by opening FYDebuggerInfoActivity from the application
 * context, which needs FLAG_ACTIVITY_NEW_TASK because it is not an activity context.
 */
package com.brivania.debuger;

import android.content.Intent;

import com.brivania.core.base.AppContext;
import com.brivania.debuger.activity.FYDebuggerInfoActivity;
import com.brivania.debuger.floating.FloatWindow;

/**
 * 悬浮球点击
 */
class FloatClickListener implements FloatWindow.FloatClickListener {

    final Debugger debugger;
    FloatClickListener(Debugger debugger) {
        this.debugger = debugger;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(AppContext.getInstance().getApplication(), FYDebuggerInfoActivity.class);
        AppContext.getInstance().getApplication().startActivity(intent);
    }
}
