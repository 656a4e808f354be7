/*
 * Reads every application meta-data entry into a string map the first time the singleton is
 * requested. It keeps the FY_SDK_ENV entry for later decryption. UrlProvider uses the decrypted
 * value to choose an endpoint, and callers can also read the whole map through getExtras.
 */
package com.brivania.core.config;

import android.os.Bundle;

import com.brivania.core.base.AppContext;
import com.brivania.core.util.CipherUtils;
import com.brivania.core.util.MetaDataReader;
import com.brivania.core.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {

    private static ConfigStore instance = null;
    private String encryptedValue;
    private Map<String, String> extras;

    private ConfigStore() {
        extras = new HashMap<>();
        Bundle metaData = MetaDataReader.getMetaData(AppContext.getInstance().getApplication());
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                // String.valueOf turns non-string meta-data, such as numbers or booleans, into
                // text, so every value in the map is a String.
                extras.put(key, String.valueOf(metaData.get(key)));
            }
        }
        encryptedValue = extras.get("FY_SDK_ENV");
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
        // StringUtils.nullToEmpty is applied to the decrypted text before it is returned, so
        // UrlProvider compares it with equals against a wrapped result.
        return StringUtils.nullToEmpty(CipherUtils.decrypt("", encryptedValue));
    }
}
