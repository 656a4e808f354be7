/*
 * Singleton that picks the service page address from the environment name in ConfigStore. dev uses
 * the FYS_SERVICE_DEV_URL extra and falls back to a fixed dev address when that is empty, sit uses
 * a fixed address, and any other value, null included, keeps the default production address.
 */
package com.brivania.service.config;

import com.brivania.core.config.ConfigStore;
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

    public String getBaseUrl() {
        String sdkEnv = ConfigStore.getInstance().getDecryptedValue();
        String urlStr = "https://service.example";
        Map<String, String> ext = ConfigStore.getInstance().getExtras();
        // A null extras map is replaced by an empty one, so the dev lookup returns null and falls
        // through to the fixed dev address.
        if (ext == null) {
            ext = new HashMap<>();
        }
        // The literal is on the left of equals, so a null environment value simply fails both
        // tests.
        if ("dev".equals(sdkEnv)) {
            urlStr = ext.get("FYS_SERVICE_DEV_URL");
            if (StringUtils.isEmpty(urlStr)) {
                urlStr = "http://dev-service.example";
            }
        } else if ("sit".equals(sdkEnv)) {
            urlStr = "https://sit-service.example";
        }
        return urlStr;
    }
}
