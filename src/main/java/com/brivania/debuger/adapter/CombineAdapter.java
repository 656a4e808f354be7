/*
 * Striped rows for one module's methods, bound by the same rules as CallbackAdapter. Each row
 * shows the name and title and, when a matching first report exists under "moduleKey-name", that
 * report's status, time, module-name and the item title. getView adds nothing over StripedAdapter.
 */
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
     * The empty initial list is replaced in the constructor by the list given to StripedAdapter,
     * so this field and the inherited items point at one list.
     */
    private List<ModelItem> items = new ArrayList<>();
    private String moduleKey;

    public CombineAdapter(List<ModelItem> items, String key, int layoutId) {
        super(layoutId, items);
        this.items = items;
        this.moduleKey = key;
    }

    @Override
    public void bindView(ViewHolder holder, ModelItem item, int position) {
        if (item != null) {
            holder.setText(ResourceUtil.getIdResource("method"), item.getName() + "(" + item.getTitle() + ")");
            // Same key rule as CallbackAdapter: "moduleKey-name", first entry only, shown when its
            // name equals the item name.
            ArrayList<ReportInfo> infos = (ArrayList<ReportInfo>) DebugReportManager.getInstance().getReportMap().get(moduleKey + "-" + item.getName());
            // Clearing first keeps a recycled row from showing a previous item's report when this
            // item has none.
            holder.setText(ResourceUtil.getIdResource("methodtimestatus"), "");
            holder.setText(ResourceUtil.getIdResource("methodtime"), "");
            holder.setText(ResourceUtil.getIdResource("methodtmodule"), "");
            holder.setText(ResourceUtil.getIdResource("methodename"), "");
            if (infos != null) {
                // Any list stored under the key needs at least one entry, as get(0) is read
                // unchecked.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Delegates unchanged, so striping, holder reuse and the call to bindView all come from
        // StripedAdapter.
        return super.getView(position, convertView, parent);
    }
}
