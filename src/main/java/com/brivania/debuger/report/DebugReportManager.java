package com.brivania.debuger.report;

import com.brivania.core.util.LogUtil;
import com.brivania.core.util.StringUtils;
import com.brivania.core.util.TimeUtils;
import com.brivania.debuger.data.DebugConfigManager;
import com.brivania.debuger.model.ModelGroup;
import com.brivania.debuger.model.ReportInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the active model group and the reports grouped by "module-name". Created lazily without
 * locking.
 */
public class DebugReportManager {
    private static DebugReportManager instance;
    private ModelGroup currentGroup;

    //key结构：module-name
    private HashMap<String, ArrayList> reportMap;

    private DebugReportManager(){
        currentGroup = new ModelGroup();
        reportMap = new HashMap<>();
    }


    public static DebugReportManager getInstance(){
        if(instance==null){
            instance = new DebugReportManager();
        }

        return instance;
    }


    public HashMap<String, ArrayList> getReportMap() {
        return reportMap;
    }

    /**
     * A null group is ignored. Otherwise name→version is written to DebugConfigManager, which
     * makes the matching panel button visible with version as its suffix.
     */
    public void setCurrentGroup(ModelGroup currentGroup) {
        if(currentGroup==null){
            return;
        }
        this.currentGroup = currentGroup;
        Map dataMap = new HashMap();
        dataMap.put(currentGroup.getName(),currentGroup.getVersion());
        DebugConfigManager.getInstance().setData(dataMap);
        DebugConfigManager.getInstance().registerGroup(currentGroup.getName(),currentGroup);
    }

    public void addReportInfo(ReportInfo info){
        if(info==null){
            return;
        }
        // An empty callTime is filled with TimeUtils.now() before storing.
        if(StringUtils.isEmpty(info.getCallTime())){
            info.setCallTime(TimeUtils.now());
        }

        // For example, module "login" and name "click" give "login-click". Empty fields give keys
        // such as "-click".
        String key = info.getModule()+"-"+info.getName();
        LogUtil.logDebug(key);
        ArrayList reports = reportMap.get(key);
        if(reports!=null){
            // The newest report goes first. Lists are never trimmed.
            reports.add(0,info);
        }else{
            reports = new ArrayList();
            reports.add(info);
        }
        // The put is needed for a new list. For an existing one it re-stores the same reference.
        reportMap.put(key,reports);

    }

}
