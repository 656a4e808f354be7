/*
 * Chooses the configuration endpoint from ConfigStore's decrypted environment value and supplies a
 * fixed logging endpoint.
 */
package com.brivania.core.config;

import com.brivania.core.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlProvider {
    private static UrlProvider instance;

    private UrlProvider() {
    }

    public static UrlProvider getInstance() {
        if (instance == null) {
            instance = new UrlProvider();
        }
        return instance;
    }

    public String getConfigUrl() {
        String url;
        // "dev" uses the FY_CORE_URL meta-data entry when it is set, otherwise the development
        // address. An empty value selects the sit gateway, and any other value selects the
        // production gateway.
        String env = ConfigStore.getInstance().getDecryptedValue();

        if ("dev".equals(env)) {
            Map<String, String> extras = ConfigStore.getInstance().getExtras();
            if (extras == null) extras = new HashMap<>();
            String devUrl = extras.get("FY_CORE_URL");
            url = StringUtils.isEmpty(devUrl)
                    ? "http://dev-gateway.test-host.example/open/getConfig"
                    : devUrl;
        } else if ("".equals(env)) {
            url = "https://sit-gateway.sdk-host.example/open/getConfig";
        } else {
            url = "https://gateway.sdk-host.example/open/getConfig";
        }

        return url;
    }

    public String getLogUrl() {
        return "https://log.sdk-host.example/mt";
    }
}
