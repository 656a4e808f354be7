/*
 * Shows one module's debug entries as two lists. Method rows come from the ModelGroup's getItems
 * and callback rows from its getSubItems. Both are looked up in DebugConfigManager's groups by the
 * "modelkeyString" argument. onCreateView binds the views before loading, because loadData fills
 * them. A tap on either list goes through MethodItemClickListener or CallbackItemClickListener,
 * which open the shared cardFragment and differ only in the list type they pass. A module with no
 * callback items has its callback list and surrounding layout hidden.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivania.core.config.GameConfig;
import com.brivania.core.util.LogUtil;
import com.brivania.core.util.ResourceUtil;
import com.brivania.debuger.adapter.CallbackAdapter;
import com.brivania.debuger.adapter.CombineAdapter;
import com.brivania.debuger.data.DebugConfigManager;
import com.brivania.debuger.listview.XListView;
import com.brivania.debuger.model.ModelGroup;
import com.brivania.debuger.model.ModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志接口时候调试
 */

public class CombineListFragment extends DialogFragment implements View.OnClickListener {

    private ImageView backIcon;
    private TextView closeText;
    private TextView titleText;
    private RelativeLayout headerLayout;
    private RelativeLayout callbackLayout;
    private XListView callbackList;
    private XListView combineList;

    private CombineAdapter combineAdapter;
    private List<ModelItem> callbackSource;
    private CallbackAdapter callbackAdapter;

    /**
     * Lists held by the two adapters; each load clears and refills them.
     */
    private ArrayList<ModelItem> callbackItems = new ArrayList<>();
    private ArrayList<ModelItem> combineItems = new ArrayList<>();


    /**
     * Buffers returned by queryCombines and queryCallbacks; both are null until their first query.
     */
    private ArrayList<ModelItem> combineData;
    private ArrayList<ModelItem> callbackCache;
    /**
     * Package-private so the click listeners can create it on the first tap and reuse it
     * afterwards, replacing its arguments each time.
     */
    CardListFragment cardFragment;


    public CombineListFragment() {
    }


    private void loadData() {
        // The module key selects the ModelGroup and is also handed to both adapters.
        String keyString = getArguments().getString("modelkeyString");

        // Both adapters share one row layout: fydebuger_item_view by default, or
        // fydebuger_proit_itemview when extraJson equals "1". Any other value, including null,
        // keeps the default.
        int resLayoutID = ResourceUtil.getLayoutResource("fydebuger_item_view");

        if ("1".equals(GameConfig.getInstance().extraJson)){
            resLayoutID = ResourceUtil.getLayoutResource("fydebuger_proit_itemview");
        }
        // queryCombines returns combineData itself, so its contents are copied into combineItems
        // for the adapter.
        List<ModelItem> combineSource = queryCombines(keyString);
        combineItems.clear();
        combineItems.addAll(combineSource);
        combineAdapter = new CombineAdapter(combineItems, keyString, resLayoutID);
        combineList.setAdapter(combineAdapter);
        combineList.setOnItemClickListener(new MethodItemClickListener(this));

        callbackSource = queryCallbacks(keyString);
        // A missing group or empty sub-items gives an empty list, so both callback views go GONE
        // and no adapter or click listener is set on them.
        if (callbackSource != null && callbackSource.size()>0) {
            callbackItems.clear();
            callbackItems.addAll(callbackSource);
            callbackAdapter = new CallbackAdapter(callbackItems, keyString, resLayoutID);
            callbackList.setAdapter(callbackAdapter);
            callbackList.setOnItemClickListener(new CallbackItemClickListener(this));
        }else{
            callbackList.setVisibility(View.GONE);
            callbackLayout.setVisibility(View.GONE);
        }
        // The header title comes from the "modelName" argument.
        String title = getArguments().getString("modelName");
        titleText.setText(title);
    }

    private void bindViews(View view) {
        backIcon = (ImageView) view.findViewById(ResourceUtil.getIdResource("fydebugerleftrow"));
        headerLayout = (RelativeLayout) view.findViewById(ResourceUtil.getIdResource("fydebugerrelayout"));
        backIcon.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        combineList = (XListView) view.findViewById(ResourceUtil.getIdResource("lv_comine_list"));
        callbackList = (XListView) view.findViewById(ResourceUtil.getIdResource("lv_cominecallback_list"));

        callbackLayout = (RelativeLayout) view.findViewById(ResourceUtil.getIdResource("callbacklist"));
        closeText = (TextView) view.findViewById(ResourceUtil.getIdResource("fydebugerHeaderViewText2"));
        closeText.setOnClickListener(this);
        titleText = (TextView) view.findViewById(ResourceUtil.getIdResource("fydebugerHeaderViewText"));

    }


    /**
     * Clears and reuses callbackCache, then adds the group's sub-items. A missing group or null
     * sub-items leaves an empty list.
     */
    public List<ModelItem> queryCallbacks(String moduleKey) {
        if (callbackCache == null) {
            callbackCache = new ArrayList<>();
        } else {
            callbackCache.clear();
        }
        ModelGroup modelGroup = (ModelGroup) DebugConfigManager.getInstance().getGroups().get(moduleKey);
        if (modelGroup != null) {
            ArrayList<ModelItem> items = modelGroup.getSubItems();
            if (items != null) {
                callbackCache.addAll(items);
            }
        }
        return callbackCache;
    }


    /**
     * Same pattern as queryCallbacks, but it fills combineData from the group's main items.
     */
    public List<ModelItem> queryCombines(String moduleKey) {
        if (combineData == null) {
            combineData = new ArrayList<>();
        } else {
            combineData.clear();
        }
        ModelGroup modelGroup = (ModelGroup) DebugConfigManager.getInstance().getGroups().get(moduleKey);
        if (modelGroup != null) {
            ArrayList<ModelItem> items = modelGroup.getItems();
            if (items != null) {
                combineData.addAll(items);
            }
        }
        return combineData;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Pops one back-stack entry and then empties the query buffers; the adapters hold
        // combineItems and callbackItems, so the rows they show are not cleared by this.
        if (id == ResourceUtil.getIdResource("fydebugerleftrow") || id == ResourceUtil.getIdResource("fydebugerrelayout")) {
            getActivity().getSupportFragmentManager().popBackStack();
            LogUtil.logDebug("fydebugerleftrow");
            combineData.clear();
            callbackCache.clear();
        } else if (id == ResourceUtil.getIdResource("fydebugerHeaderViewText2")) {
            getActivity().finish();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Sets up the dialog with no title, no cancel on outside touches, and back consumed by
        // CombineBackKeyListener.
        Dialog  dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new CombineBackKeyListener(this));
        return dialog;
    }


    @SuppressWarnings("NullableProblems")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated unattached; the order bindViews then loadData matters, because
        // loadData uses the bound lists and title.
        View combineView = inflater.inflate(ResourceUtil.getLayoutResource("fydebuger_sdkcombine_listview_layout"), container,false);
        bindViews(combineView);
        loadData();
        return combineView;
    }
}
