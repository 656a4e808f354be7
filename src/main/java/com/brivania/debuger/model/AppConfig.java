package com.brivania.debuger.model;

import com.brivania.core.util.StringUtils;

/**
 * Holder for app and SDK identity. Every getter maps null to "", so callers can concatenate or
 * compare without null checks.
 */
public class AppConfig {

    private String appId;
    private String appKey;
    private String appVersion;
    private String appName;
    private String sdkVersion;
    private String packageName;

    public String getAppVersion() {
        return StringUtils.nullToEmpty(appVersion);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppName() {
        return StringUtils.nullToEmpty(appName);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSdkVersion() {
        return StringUtils.nullToEmpty(sdkVersion);
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAppKey() {
        return StringUtils.nullToEmpty(appKey);
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppId() {
        return StringUtils.nullToEmpty(appId);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return StringUtils.nullToEmpty(packageName);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
