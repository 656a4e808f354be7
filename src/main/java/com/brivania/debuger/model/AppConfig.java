/*
 * Mutable holder for six independent string fields, with no validation or defaults. Setters store
 * whatever they are given, null included, and the getters hide null only when reading, so a stored
 * null and a stored "" read the same.
 */
package com.brivania.debuger.model;

import com.brivania.core.util.StringUtils;

/**
 * One SDK call as the debug report log sends it. Every getter maps null to "".
 */
public class AppConfig {

    private String sdk;
    private String request;
    private String message;
    private String api;
    private String module;
    private String status;

    public String getMessage() {
        return StringUtils.nullToEmpty(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getApi() {
        return StringUtils.nullToEmpty(api);
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getModule() {
        return StringUtils.nullToEmpty(module);
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getRequest() {
        return StringUtils.nullToEmpty(request);
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getSdk() {
        return StringUtils.nullToEmpty(sdk);
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    /**
     * status is free text; nothing here limits it to a set of values.
     */
    public String getStatus() {
        return StringUtils.nullToEmpty(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
