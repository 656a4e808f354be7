/*
 * Shows the debugger's main panel as a dialog with one button per SDK module and routes each
 * click. onCreateView inflates a layout looked up by name and binds the views. It then shows only
 * the module buttons whose keys DebugConfigManager holds, each labelled with its stored version. A
 * module click gives CombineListFragment two arguments, the module key and its display name, and
 * swaps that fragment into the host activity's content container with a back-stack entry. The exit
 * button asks for confirmation through DebugSwitchDialog, and the close text finishes the host
 * activity.
 */
package com.brivania.debuger.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brivania.core.base.AppContext;
import com.brivania.core.config.GameConfig;
import com.brivania.core.util.ResourceUtil;
import com.brivania.debuger.data.DebugConfigManager;
import com.brivania.debuger.dialog2.DebugSwitchDialog;

public class DebugPanelFragment extends DialogFragment implements android.view.View.OnClickListener {


    private TextView closeText;
    private Button exitButton;
    private Button combineButton;
    private Button gameReportButton;
    private Button serviceButton;
    private Button adReportButton;
    private Button antiAddictionButton;
    private TextView titleText;
    /**
     * The list fragment is created on the first module click and reused for every later click;
     * each click replaces its arguments before the transaction.
     */
    private CombineListFragment modelFragment;





    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtil.getLayoutResource("fydebuger_log_sdk_view_layout"), container, false);
        // Must run before refreshModuleButtons, which uses the button fields set here.
        bindViews(rootView);
        refreshModuleButtons();
        return rootView;
    }


    @Override
    public void onClick(android.view.View v) {
        // Each branch resolves its id by resource name at click time and compares it with the
        // clicked view's id; the first match wins.
        if (v.getId() == ResourceUtil.getIdResource("fydebugerexit")) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "提示消息");
            bundle.putString("content", "确定退出调试模式？");
            DebugSwitchDialog exitDialog = new DebugSwitchDialog();
            exitDialog.setCallback(new ExitListener(this));
            // show commits a fragment transaction, which throws IllegalStateException once the
            // activity has saved its state; the catch then drops the dialog without showing it.
            try {
                if (!exitDialog.isAdded()) {
                    exitDialog.setArguments(bundle);
                    exitDialog.show(getFragmentManager(), "");
                }
            } catch (IllegalStateException e) {
            }
        } else if (v.getId() == ResourceUtil.getIdResource("fydebuger_combine_sure")) {
            if(modelFragment==null)
                modelFragment = new CombineListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("modelkeyString","combine");
            bundle.putString("modelName", "聚合渠道模块");
            modelFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the swap go through even after state is saved. The
            // back-stack entry, named after the application class, lets Back undo the replace.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(ResourceUtil.getIdResource("content"), modelFragment)
                    .addToBackStack(AppContext.getInstance().getApplication().getClass().getName())
                    .commitAllowingStateLoss();
        } else if (v.getId() == ResourceUtil.getIdResource("fydebuger_gamereport_sure")){
            // Same flow as the combine branch; only the key "gamereport" and its label differ, and
            // the key must match the one refreshModuleButtons checks.
            if(modelFragment==null)
                modelFragment = new CombineListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("modelkeyString","gamereport");
            bundle.putString("modelName", "游戏采集模块");
            modelFragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(ResourceUtil.getIdResource("content"), modelFragment)
                    .addToBackStack(AppContext.getInstance().getApplication().getClass().getName())
                    .commitAllowingStateLoss();
        } else if (v.getId() == ResourceUtil.getIdResource("fydebuger_adreport_sure")){
            if(modelFragment==null)
                modelFragment = new CombineListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("modelkeyString","adreport");
            bundle.putString("modelName", "广告系统模块");
            modelFragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(ResourceUtil.getIdResource("content"), modelFragment)
                    .addToBackStack(AppContext.getInstance().getApplication().getClass().getName())
                    .commitAllowingStateLoss();
        }else if(v.getId() == ResourceUtil.getIdResource("fydebuger_service_sure")){
            // The two arguments are put in the reverse order of the branches above; Bundle keys
            // are looked up by name, so the receiving fragment sees the same pair.
            if(modelFragment==null)
                modelFragment = new CombineListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("modelName", "客服系统模块");
            bundle.putString("modelkeyString","service");
            modelFragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(ResourceUtil.getIdResource("content"), modelFragment)
                    .addToBackStack(AppContext.getInstance().getApplication().getClass().getName())
                    .commitAllowingStateLoss();
        } else if (v.getId() == ResourceUtil.getIdResource("fydebuger_anit_sure")){
            if(modelFragment==null)
                modelFragment = new CombineListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("modelName", "健康系统模块");
            bundle.putString("modelkeyString","antiaddiction");
            modelFragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(ResourceUtil.getIdResource("content"), modelFragment)
                    .addToBackStack(AppContext.getInstance().getApplication().getClass().getName())
                    .commitAllowingStateLoss();
        } else if (v.getId() == ResourceUtil.getIdResource("fydebugerHeaderViewText2")){
            // Ends the whole host activity rather than only dismissing this dialog; the null check
            // covers a fragment that is no longer attached.
            if (getActivity()!=null)
                getActivity().finish();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature has to be called before the dialog's content is set, so it runs
        // here on the freshly built dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the panel, and key presses go to InfoBackKeyListener,
        // which is given this fragment.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new InfoBackKeyListener(this));
        return dialog;
    }


    /**
     * Checks five fixed keys: combine, gamereport, antiaddiction, adreport and service. For each
     * one it either shows the button labelled with the stored value or hides it with GONE, so it
     * takes no space. For example, a stored "combine" value of "2.1.0" gives the label
     * 聚合渠道模块(2.1.0). A group registered with no version gives empty parentheses, since
     * ModelGroup.getVersion returns "" for null.
     */
    private void refreshModuleButtons(){
        boolean isCombine = DebugConfigManager.getInstance().hasData("combine");
        boolean isGame = DebugConfigManager.getInstance().hasData("gamereport");
        boolean isAnit = DebugConfigManager.getInstance().hasData("antiaddiction");
        boolean isadreport = DebugConfigManager.getInstance().hasData("adreport");
        boolean isService = DebugConfigManager.getInstance().hasData("service");
        if(isCombine){
            combineButton.setVisibility(android.view.View.VISIBLE);
            String versionName = DebugConfigManager.getInstance().getData("combine");
            combineButton.setText("聚合渠道模块("+versionName+")");
        }else{
            combineButton.setVisibility(android.view.View.GONE);
        }
        if(isGame){
            gameReportButton.setVisibility(android.view.View.VISIBLE);
            String versionName = DebugConfigManager.getInstance().getData("gamereport");
            gameReportButton.setText("游戏采集模块("+versionName+")");
        }else{
            gameReportButton.setVisibility(android.view.View.GONE);
        }
        // Here the label is set before the visibility, unlike the other branches; the order makes
        // no difference to the result.
        if(isadreport){
            String versionName = DebugConfigManager.getInstance().getData("adreport");
            adReportButton.setText("广告系统模块("+versionName+")");
            adReportButton.setVisibility(android.view.View.VISIBLE);
        }else{
            adReportButton.setVisibility(android.view.View.GONE);
        }
        if(isAnit) {
            antiAddictionButton.setVisibility(android.view.View.VISIBLE);
            String versionName = DebugConfigManager.getInstance().getData("antiaddiction");
            antiAddictionButton.setText("健康系统模块(" + versionName + ")");
        }else{
            antiAddictionButton.setVisibility(android.view.View.GONE);
        }
        if(isService) {
            serviceButton.setVisibility(android.view.View.VISIBLE);
            String versionName = DebugConfigManager.getInstance().getData("service");
            serviceButton.setText("客服系统模块(" + versionName + ")");
        }else{
            serviceButton.setVisibility(android.view.View.GONE);
        }
    }
    /**
     * Looks up every view by resource name and casts it. If a name is missing from the layout,
     * findViewById returns null and the next setOnClickListener call throws.
     */
    private void bindViews(android.view.View rootView) {
        exitButton = (Button) rootView.findViewById(ResourceUtil.getIdResource("fydebugerexit"));
        exitButton.setOnClickListener(this);
        combineButton = (Button) rootView.findViewById(ResourceUtil.getIdResource("fydebuger_combine_sure"));
        combineButton.setOnClickListener(this);
        gameReportButton = (Button)rootView.findViewById(ResourceUtil.getIdResource("fydebuger_gamereport_sure"));
        gameReportButton.setOnClickListener(this);
        adReportButton = (Button) rootView.findViewById(ResourceUtil.getIdResource("fydebuger_adreport_sure"));
        adReportButton.setOnClickListener(this);
        serviceButton = (Button)rootView.findViewById(ResourceUtil.getIdResource("fydebuger_service_sure"));
        serviceButton.setOnClickListener(this);
        antiAddictionButton = (Button)rootView.findViewById(ResourceUtil.getIdResource("fydebuger_anit_sure"));
        antiAddictionButton.setOnClickListener(this);
        closeText = (TextView)rootView.findViewById(ResourceUtil.getIdResource("fydebugerHeaderViewText2"));
        closeText.setOnClickListener(this);
        titleText = (TextView)rootView.findViewById(ResourceUtil.getIdResource("mTitle"));
        // When GameConfig.debug is the string "1", the exit button is hidden and the title asks
        // the user to pick an SDK. Any other value, including null, keeps exit visible and sets
        // the internal-debug title.
        if("1".equals(GameConfig.getInstance().debug)){
            exitButton.setVisibility(android.view.View.GONE);
            titleText.setText("请选择需要对接调试的SDK");
        }else{
            titleText.setText("内部调试");
        }
    }
}
