package com.brivania.core.config;

import com.brivania.core.util.StringUtils;

import java.util.Map;

public class ConfigStore {

    private static ConfigStore instance = null;
    private String encryptedValue;
    private Map<String, String> extras;

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getDecryptedValue() {
        return StringUtils.nullToEmpty(encryptedValue);
    }
}
