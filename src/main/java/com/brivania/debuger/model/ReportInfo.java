package com.brivania.debuger.model;

import com.brivania.core.util.StringUtils;

/**
 * A single report entry. Getters return "" for null, except getExtra and getTime, which can return
 * null.
 */
public class ReportInfo {

    private String type;
    private String name;
    private String detail;
    private String extra;
    private String time;
    private String operator;
    private String legacyId;

    public String getType() {
        return StringUtils.nullToEmpty(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return StringUtils.nullToEmpty(detail);
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTime() {
        return time;
    }

    public String getOperator() {
        return StringUtils.nullToEmpty(operator);
    }

    @Deprecated
    public void setLegacyId(String legacyId) {
        this.legacyId = legacyId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
