/*
 * Answers a DebugSwitchDialog for DebugPanelFragment. onSure finishes the host activity if the
 * fragment is still attached, then closes the floating ball through Debugger. onCancel does
 * nothing.
 */
package com.brivania.debuger.dialog;

import com.brivania.debuger.Debugger;
import com.brivania.debuger.dialog2.DebugSwitchDialog;

 class ExitListener implements DebugSwitchDialog.DialogActionListener{


    final DebugPanelFragment fragment;

    ExitListener(DebugPanelFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSure() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
        Debugger.getInstance().closeFloatBall();
    }

    @Override
    public void onCancel() {

    }
}
