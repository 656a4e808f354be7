/*
 * Mutable record of one reported call, filled through setters. DebugReportManager files it under
 * its module and name, and stamps callTime when that is empty.
 */
package com.brivania.debuger.model;

import com.brivania.core.util.StringUtils;

/**
 * A single report entry. Getters return "" for null, except getExtra and getStatus, which can
 * return null.
 */
public class ReportInfo {

    private String errorMessage;
    private String name;
    private String module;
    private String extra;
    private String status;
    /**
     * Time of the call as text; when it is empty, addReportInfo replaces it with TimeUtils.now()
     * before the entry is stored.
     */
    private String callTime;
    private String legacyId;

    public String getErrorMessage() {
        return StringUtils.nullToEmpty(errorMessage);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Together with getName this forms the grouping key module-name, so an empty module gives a
     * key that starts with "-".
     */
    public String getModule() {
        return StringUtils.nullToEmpty(module);
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getStatus() {
        return status;
    }

    public String getCallTime() {
        return StringUtils.nullToEmpty(callTime);
    }

    @Deprecated
    public void setLegacyId(String legacyId) {
        this.legacyId = legacyId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }
}
