/*
 * Key listener for DebugPanelFragment's dialog. It returns true only for a back-key ACTION_DOWN,
 * so back never cancels that dialog, and all other events return false.
 */
package com.brivania.debuger.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class InfoBackKeyListener implements DialogInterface.OnKeyListener{

    final DebugPanelFragment fragment;

    InfoBackKeyListener(DebugPanelFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
    }
}
