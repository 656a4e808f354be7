/*
 * Keeps one shared map of module keys to version values, filled by setData and read by hasData and
 * getData, plus a separate map of keys to ModelGroup objects filled by registerGroup. getInstance
 * creates the single instance on its first call, with no locking. setData merges with putAll, so
 * later calls add or overwrite keys; nothing shown here removes them.
 */
package com.brivania.debuger.data;

import com.brivania.core.util.JsonUtil;
import com.brivania.core.util.LogUtil;
import com.brivania.core.util.StringUtils;
import com.brivania.debuger.model.ModelGroup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 调试信息管理
 */
public class DebugConfigManager {
    private static DebugConfigManager instance;
    private Map dataMap = new HashMap();

    private Map groups = new HashMap();
    private Map rawData;

    private DebugConfigManager(){}

    public static DebugConfigManager getInstance(){
        if(instance==null){
            instance = new DebugConfigManager();
        }

        return instance;
    }

    public void registerGroup(String key, ModelGroup group){
        groups.put(key,group);
    }

    public void setData(Map data){
        rawData = data;
        dataMap.putAll(data);
        JSONObject dataObj = new JSONObject(data);
        String dataStr = JsonUtil.jsonObjectToString(dataObj);
        LogUtil.logDebug("dataStr:"+dataStr);
    }

    public boolean hasData(String key){
        if(dataMap!=null){
            return dataMap.containsKey(StringUtils.nullToEmpty(key));
        }
        return false;
    }

    public String getData(String key){
        if(dataMap!=null){
            // A missing key gives the text "null", because String.valueOf is applied to the null
            // that get returns.
            return String.valueOf(dataMap.get(StringUtils.nullToEmpty(key)));
        }

        return "";
    }



    public Map getGroups() {
        return groups;
    }
}
