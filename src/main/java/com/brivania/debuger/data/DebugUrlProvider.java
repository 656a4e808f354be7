/*
 * Chooses the debug gateway address from the environment type that ConfigStore reports, and works
 * it out again on every getUrl call. "dev" uses the extras entry FY_DEBUGER_URL when it is present
 * and non-empty, and a fixed address otherwise. "sit" has its own fixed address. Any other type,
 * including null, falls through to the production address.
 */
package com.brivania.debuger.data;

import com.brivania.core.config.ConfigStore;
import com.brivania.core.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 调试地址提供者
 *
 */
public class DebugUrlProvider {
    private static DebugUrlProvider instance;
    private String url;
    private Map<String,String> configMap ;

    private DebugUrlProvider(){}

    public static DebugUrlProvider getInstance(){
        if(instance==null){
            instance = new DebugUrlProvider();
        }
        return instance;
    }

    public String getUrl(){
        String  type = ConfigStore.getInstance().getDecryptedValue();
        configMap  = ConfigStore.getInstance().getExtras();
        if ("dev".equals(type)){
            //测试地址
            if(configMap==null){
                // Extras may be absent; an empty map makes the lookup below return null, so the
                // fixed dev address is used.
                configMap = new HashMap<>();
            }
            String devUrl = configMap.get("FY_DEBUGER_URL");
            if(StringUtils.isEmpty(devUrl)){
                devUrl ="http://dev-gate.sdk-host.example/open";
            }
            url = devUrl;
        } else if ("sit".equals(type)){
            url = "https://sit-gate.sdk-host.example/open";
        } else {
            //正式地址
            url = "https://gate.sdk-host.example/open";
        }
        return url;
    }
}
