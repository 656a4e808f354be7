package com.brivania.debuger.adapter;

import com.brivania.core.util.ResourceUtil;
import com.brivania.debuger.model.ModelItem;
import com.brivania.debuger.model.ReportInfo;
import com.brivania.debuger.report.DebugReportManager;

import java.util.ArrayList;
import java.util.List;

public class CallbackAdapter extends StripedAdapter<ModelItem> {

    private String groupKey;

    public CallbackAdapter(List<ModelItem> items, String key, int layoutId) {
        super(layoutId, items);
        this.groupKey = key;
        
    }

    @Override
    public void bindView(ViewHolder holder, ModelItem item, int position) {
        if (item != null) {
            holder.setText(ResourceUtil.getIdResource("method"), item.getLabel() + "(" + item.getKey() + ")");
            // Report entries are keyed "groupKey-label", e.g. "pay-init". Only the first entry is
            // shown, and only when its name equals the label. Rows with no entry get the method
            // text alone.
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
}
