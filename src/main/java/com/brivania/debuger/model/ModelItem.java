package com.brivania.debuger.model;

import com.brivania.core.util.StringUtils;

/**
 * A method name and its title. Both getters return "" in place of null.
 */
public class ModelItem {

    private String name;
    private String title;
    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return StringUtils.nullToEmpty(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
