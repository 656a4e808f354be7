package com.brivania.debuger.model;

import com.brivania.core.util.StringUtils;

/**
 * A label/key pair. Both getters return "" in place of null.
 */
public class ModelItem {

    private String label;
    private String key;
    public String getLabel() {
        return StringUtils.nullToEmpty(label);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getKey() {
        return StringUtils.nullToEmpty(key);
    }

    public void setKey(String key) {
        this.key = key;
    }
}
