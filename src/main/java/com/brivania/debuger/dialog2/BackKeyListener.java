/*
 * Consumes the back key's down event so the dialog it is set on never receives it and back cannot
 * close it; every other key and action returns false and passes through.
 */
package com.brivania.debuger.dialog2;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final DebugSwitchDialog fragment;

    BackKeyListener(DebugSwitchDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else {
            return false; // 默认返回 false
        }
    }
}
