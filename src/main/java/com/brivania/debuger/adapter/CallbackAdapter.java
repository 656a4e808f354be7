/*
 * Striped list rows for one module's methods. Each ModelItem shows its name and title. When a
 * report exists for the item, the row also shows that report's status, call time, module-name pair
 * and the item title. Reports are looked up in DebugReportManager's map using the moduleKey given
 * at construction.
 */
package com.brivania.debuger.adapter;

import com.brivania.core.util.ResourceUtil;
import com.brivania.debuger.model.ModelItem;
import com.brivania.debuger.model.ReportInfo;
import com.brivania.debuger.report.DebugReportManager;

import java.util.ArrayList;
import java.util.List;

public class CallbackAdapter extends StripedAdapter<ModelItem> {

    private String moduleKey;

    public CallbackAdapter(List<ModelItem> items, String key, int layoutId) {
        super(layoutId, items);
        this.moduleKey = key;
        
    }

    @Override
    public void bindView(ViewHolder holder, ModelItem item, int position) {
        if (item != null) {
            holder.setText(ResourceUtil.getIdResource("method"), item.getName() + "(" + item.getTitle() + ")");
            // Report entries are keyed "moduleKey-name", e.g. "pay-init". Only the first entry is
            // shown, and only when its name equals the item name. Rows with no entry get the method
            // text alone.
            ArrayList<ReportInfo> infos = (ArrayList<ReportInfo>) DebugReportManager.getInstance().getReportMap().get(moduleKey + "-" + item.getName());
            // All four fields are cleared first because rows are recycled; without this a row with
            // no report could keep another item's text.
            holder.setText(ResourceUtil.getIdResource("methodtimestatus"), "");
            holder.setText(ResourceUtil.getIdResource("methodtime"), "");
            holder.setText(ResourceUtil.getIdResource("methodtmodule"), "");
            holder.setText(ResourceUtil.getIdResource("methodename"), "");
            if (infos != null) {
                // A list stored under a key must hold at least one entry, since get(0) is read
                // with no size check.
                ReportInfo info = infos.get(0);
                if (item.getName().equals(info.getName())) {
                    holder.setText(ResourceUtil.getIdResource("methodtimestatus"), info.getStatus() );
                    holder.setText(ResourceUtil.getIdResource("methodtime"), info.getCallTime() );
                    holder.setText(ResourceUtil.getIdResource("methodtmodule"), info.getModule() + "-" + info.getName());
                    holder.setText(ResourceUtil.getIdResource("methodename"), item.getTitle());
                }
            }
        }
    }
}
