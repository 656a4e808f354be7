/*
 * Groups two item lists with a name, a title and a version. Both list getters create and keep an
 * empty list on first use, so callers can add to the returned list directly and the change stays
 * in the group.
 */
package com.brivania.debuger.model;

import com.brivania.core.util.StringUtils;

import java.util.ArrayList;

/**
 * A named set of debug items. DebugReportManager registers name as the DebugConfigManager key and
 * version as its value.
 */
public class ModelGroup {
    private ArrayList<ModelItem> items;
    private String name;
    private String title;
    private ArrayList<ModelItem> subItems;
    private String version;


    public ArrayList<ModelItem> getSubItems() {
        if(subItems==null){
            subItems = new ArrayList<>();
        }
        return subItems;
    }

    /**
     * Passing null here makes the next getItems call start a fresh empty list.
     */
    public void setItems(ArrayList<ModelItem> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ModelItem> getItems() {
        if(items==null){
            items = new ArrayList<>();
        }
        return items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return StringUtils.nullToEmpty(version);
    }
}
