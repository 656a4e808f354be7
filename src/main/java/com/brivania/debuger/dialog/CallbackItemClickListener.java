/*
 * Handles taps on the callback list of a CombineListFragment. It reads the report key and method
 * name from the tapped row and opens a CardListFragment for that key. The card fragment is stored
 * in the owner's cardFragment field and reused on later taps with fresh arguments.
 */
package com.brivania.debuger.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivania.core.base.AppContext;
import com.brivania.core.util.LogUtil;
import com.brivania.core.util.ResourceUtil;
import com.brivania.core.util.StringUtils;
import com.brivania.core.util.ToastUtil;

 class CallbackItemClickListener implements AdapterView.OnItemClickListener{

    final CombineListFragment fragment;

    CallbackItemClickListener(CombineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TextView methodmodule = (TextView) view.findViewById(ResourceUtil.getIdResource("methodtmodule"));
        TextView methodname = (TextView) view.findViewById(ResourceUtil.getIdResource("methodename"));
        // The row layout has to contain both the "methodtmodule" and "methodename" ids; the first
        // holds the key into the report map, and the second holds the title shown on the card
        // screen.
        String reportKey = methodmodule.getText().toString();
        String methodNameString = methodname.getText().toString();
        LogUtil.logDebug(reportKey);
        // An empty key shows a toast and opens nothing.
        if (StringUtils.isEmpty(reportKey)) {
            ToastUtil.showToast("无接口调试信息");
        } else {
            if (fragment.cardFragment == null) {
                fragment.cardFragment = new CardListFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putString("keyString", reportKey);
            // "callbacklist" reaches CardListFragment as its list type and is passed to
            // CardAdapter.
            bundle.putString("methodmodle", "callbacklist");
            bundle.putString("methodename", methodNameString);
            fragment.cardFragment.setArguments(bundle);
            // The transaction is added to the back stack, so popBackStack on the card screen
            // returns to this list.
            fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(ResourceUtil.getIdResource("content"), fragment.cardFragment).addToBackStack(AppContext.getInstance().getApplication().getClass().getName()).commitAllowingStateLoss();
        }
    }
}
