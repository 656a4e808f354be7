/*
 * Keeps an estimated offset between the local clock and the server clock, plus a launch id built
 * from device, game and time. Creating the singleton immediately sends a signed request to the
 * config endpoint. TimeSyncCallback later feeds the reply into updateTimeOffset, so until then the
 * offset is zero and getServerTime returns local time. The request reads GameConfig, so GameConfig
 * must be able to initialise first.
 */
package com.brivania.core.config;

import com.brivania.core.base.AppContext;
import com.brivania.core.net.HttpClient;
import com.brivania.core.util.DeviceUtil;
import com.brivania.core.util.LogUtil;
import com.brivania.core.util.Md5Util;
import com.brivania.core.util.NetworkUtil;
import com.brivania.core.util.PrefStore;
import com.brivania.core.util.SignUtil;
import com.brivania.core.util.StringUtils;
import com.brivania.core.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class StartupSession {
    private static StartupSession instance;
    private String startupId;
    private String serverTime;
    private long timeOffset; // 服务器时间偏移量
    private HttpClient httpClient;

    private StartupSession() {
        this.httpClient = new HttpClient(0);
        requestServerTime();
    }

    /**
     * Assumes the server stamped its time halfway through the round trip. For example, start 1000,
     * end 1400 and server 5000 give a delay of 200 and an offset of 5000 - 200 - 1000 = 3800. An
     * empty argument leaves the old offset in place. A non-numeric one makes Long.valueOf throw.
     */
    final void updateTimeOffset(String serverTimestamp, String startTime, String endTime) {
        if (StringUtils.isEmpty(serverTimestamp)) return;
        if (StringUtils.isEmpty(startTime)) return;
        if (StringUtils.isEmpty(endTime)) return;
        long serverTs = Long.valueOf(serverTimestamp);
        long start = Long.valueOf(startTime);
        long end = Long.valueOf(endTime);
        long networkDelay = (end - start) / 2L;
        this.timeOffset = serverTs - networkDelay - start;
    }

    public static StartupSession getInstance() {
        if (instance == null) {
            instance = new StartupSession();
        }
        return instance;
    }

    public void reset() {
    }

    public void setDebugDevice(String value) {
        // Null or empty input leaves the stored flag unchanged. "1" stores "1" and any other text
        // stores "0".
        if (value == null || value.isEmpty()) return;
        LogUtil.logInfo("deviceID:" + DeviceUtil.getDeviceId());
        PrefStore prefs = new PrefStore();
        if ("1".equals(value)) {
            prefs.putString("IS_DEBUG_DEVICE", "1");
        } else {
            prefs.putString("IS_DEBUG_DEVICE", "0");
        }
    }

    public String getServerTime() {
        long currentTime = Long.valueOf(TimeUtils.now());
        this.serverTime = "" + (currentTime + this.timeOffset);
        return this.serverTime;
    }

    public String getStartupId() {
        LogUtil.logDebug("从内存获取启动唯一ID>>startup_id:" + startupId);
        // The id is generated once and then reused, so it stays the same even if the time offset
        // changes later.
        if (!StringUtils.isEmpty(startupId)) {
            return startupId;
        } else {
            startupId = Md5Util.md5(DeviceUtil.getDeviceId() + GameConfig.getInstance().appId + GameConfig.getInstance().channelId + getServerTime());
            LogUtil.logDebug("生成设启动唯一ID>>startup_id:" + startupId);

            return startupId;
        }
    }

    public void requestServerTime() {
        String requestTime = TimeUtils.now();
        // The nonce is the first eight characters of the random string, so that string must be at
        // least eight long or substring throws.
        String nonce = StringUtils.randomString().substring(0, 8);
        Map<String, String> params = new HashMap();
        params.put("app_id", GameConfig.getInstance().appId);
        params.put("channel_id", GameConfig.getInstance().channelId);
        params.put("device_id", StringUtils.nullToEmpty(DeviceUtil.getDeviceId()));
        params.put("", "1");
        params.put("os_version", StringUtils.nullToEmpty(DeviceUtil.getOsVersion()));
        params.put("sdk_version", StringUtils.nullToEmpty(""));
        params.put("network_mode", StringUtils.nullToEmpty(NetworkUtil.getNetworkType(AppContext.getInstance().getApplication())));
        params.put("device_type", StringUtils.nullToEmpty(DeviceUtil.getDeviceName()));
        params.put("timestamp", StringUtils.nullToEmpty(requestTime));
        params.put("sign_type", "");
        params.put("sign_nonce", nonce);
        params.put("sign_version", "1.0");
        // The signature is computed after every other entry is in the map, so it covers all of
        // them. It is keyed with GameConfig's decrypted app key.
        params.put("sign", SignUtil.sign(params, GameConfig.getInstance().appKey));
        String url = UrlProvider.getInstance().getConfigUrl();
        httpClient.setMode(0);
        // requestTime goes to the callback so the round trip is measured from when the request was
        // built.
        httpClient.request(url, params, new TimeSyncCallback(this, requestTime));
    }
}
