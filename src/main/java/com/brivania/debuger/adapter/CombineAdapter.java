package com.brivania.debuger.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.brivania.core.util.ResourceUtil;
import com.brivania.debuger.model.ModelItem;
import com.brivania.debuger.model.ReportInfo;
import com.brivania.debuger.report.DebugReportManager;

import java.util.ArrayList;
import java.util.List;

public class CombineAdapter extends StripedAdapter<ModelItem> {
    
    /**
     * Holds the same list the parent was given; the parent's copy drives getCount and getView.
     */
    private List<ModelItem> items = new ArrayList<>();
    private String groupKey;

    public CombineAdapter(List<ModelItem> items, String key, int layoutId) {
        super(layoutId, items);
        this.items = items;
        this.groupKey = key;
    }

    @Override
    public void bindView(ViewHolder holder, ModelItem item, int position) {
        if (item != null) {
            holder.setText(ResourceUtil.getIdResource("method"), item.getLabel() + "(" + item.getKey() + ")");
            // Same key rule as CallbackAdapter: "groupKey-label", first entry only, shown when its
            // name equals the label.
            ArrayList<ReportInfo> infos = (ArrayList<ReportInfo>) DebugReportManager.getInstance().getReportMap().get(groupKey + "-" + item.getLabel());
            holder.setText(ResourceUtil.getIdResource("methodtimestatus"), "");
            holder.setText(ResourceUtil.getIdResource("methodtime"), "");
            holder.setText(ResourceUtil.getIdResource("methodtmodule"), "");
            holder.setText(ResourceUtil.getIdResource("methodename"), "");
            if (infos != null) {
                ReportInfo info = infos.get(0);
                if (item.getLabel().equals(info.getName())) {
                    holder.setText(ResourceUtil.getIdResource("methodtimestatus"), info.getTime() );
                    holder.setText(ResourceUtil.getIdResource("methodtime"), info.getOperator() );
                    holder.setText(ResourceUtil.getIdResource("methodtmodule"), info.getDetail() + "-" + info.getName());
                    holder.setText(ResourceUtil.getIdResource("methodename"), item.getKey());
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only delegates; striping and holder reuse come from StripedAdapter.
        return super.getView(position, convertView, parent);
    }
}
