/*
 * Lists the recorded reports for one key. The arguments supply the key, the title and a list type.
 * onCreateView inflates the layout, binds the views and then loads the data. bindViews must come
 * first because loadData writes into titleText and cardList. Reports are read from
 * DebugReportManager's report map and copied into this fragment's own lists. The header arrow and
 * bar pop the back stack, and the close text finishes the host activity.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivania.core.util.ResourceUtil;
import com.brivania.debuger.adapter.CardAdapter;
import com.brivania.debuger.model.ReportInfo;
import com.brivania.debuger.report.DebugReportManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试列表 card用
 */

public class CardListFragment extends DialogFragment implements View.OnClickListener {


    private ImageView backIcon;
    private TextView closeText;
    private TextView titleText;
    private RelativeLayout headerLayout;
    private ListView cardList;

    /**
     * The list the adapter holds; each load clears and refills it rather than replacing it.
     */
    private ArrayList<ReportInfo> cardItems = new ArrayList<>();
    private CardAdapter cardAdapter;
    /**
     * Buffer that queryCards returns; it is null until the first query.
     */
    private List<ReportInfo> cardData;


    public CardListFragment() {

    }

    private void loadData() {
        // Arguments must be set before the view is created; CallbackItemClickListener and
        // MethodItemClickListener both put all three keys.
        String keyString = getArguments().getString("keyString");
        String methodname = getArguments().getString("methodename");
        String listType = getArguments().getString("methodmodle");
        titleText.setText(methodname);
        // queryCards returns cardData itself, so it is copied into cardItems before the adapter
        // sees it; a later query clears cardData, not the adapter's list.
        List<ReportInfo> source = queryCards(keyString);
        cardItems.clear();
        cardItems.addAll(source);

        // A new adapter is built on each load, with listType "callbacklist" or "methodlist" from
        // whichever listener opened this screen.
        cardAdapter = new CardAdapter(cardItems, listType);
        cardList.setAdapter(cardAdapter);
    }

    private void bindViews(View view) {
        backIcon = (ImageView) view.findViewById(ResourceUtil.getIdResource("fydebugerleftrow"));
        backIcon.setOnClickListener(this);
        titleText = (TextView) view.findViewById(ResourceUtil.getIdResource("fydebugerHeaderViewText"));
        headerLayout = (RelativeLayout) view.findViewById(ResourceUtil.getIdResource("fydebugerrelayout"));
        headerLayout.setOnClickListener(this);

        cardList = (ListView) view.findViewById(ResourceUtil.getIdResource("listview"));

        closeText = (TextView) view.findViewById(ResourceUtil.getIdResource("fydebugerHeaderViewText2"));
        closeText.setOnClickListener(this);
    }

    /**
     * Clears and reuses cardData, then adds the report map's entry for keyname, cast to
     * ArrayList<ReportInfo>; an unknown key leaves an empty list and no rows.
     */
    @SuppressWarnings("unchecked")
    public List<ReportInfo> queryCards(String keyname) {
        if (cardData == null) {
            cardData = new ArrayList<>();
        } else {
            cardData.clear();
        }
        ArrayList<ReportInfo> cardCache = (ArrayList<ReportInfo>) DebugReportManager.getInstance().getReportMap().get(keyname);
        if (cardCache != null) {
            cardData.addAll(cardCache);
        }
        return cardData;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back arrow and the whole header bar both pop one back-stack entry, returning to the
        // list that added this fragment.
        if (id == ResourceUtil.getIdResource("fydebugerleftrow") || id == ResourceUtil.getIdResource("fydebugerrelayout")) {
            getActivity().getSupportFragmentManager().popBackStack();
        }else if(id == ResourceUtil.getIdResource("fydebugerHeaderViewText2") && getActivity() != null){
            getActivity().finish();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Sets up the dialog with no title, no cancel on outside touches, and the back key
        // consumed by CardBackKeyListener.
        Dialog  dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new CardBackKeyListener(this));
        return dialog;
    }


    @SuppressWarnings("NullableProblems")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View cardView = inflater.inflate(ResourceUtil.getLayoutResource("fydebuger_cardview_item_view"), container,false);
        bindViews(cardView);
        loadData();
        return cardView;
    }

}
