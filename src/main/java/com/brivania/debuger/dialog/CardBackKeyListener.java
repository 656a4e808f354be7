/*
 * Key listener for CardListFragment's dialog. It returns true only for a back-key ACTION_DOWN, so
 * back never cancels that dialog, and all other events return false.
 */
package com.brivania.debuger.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

 class CardBackKeyListener implements DialogInterface.OnKeyListener{


    final CardListFragment fragment;

    CardBackKeyListener(CardListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
    }
}
