/*
 * Handles the reply to StartupSession's time request and passes the server timestamp, with the
 * request and reply times, to updateTimeOffset.
 */
package com.brivania.core.config;

import com.brivania.core.net.HttpClient;
import com.brivania.core.util.JsonUtil;
import com.brivania.core.util.StringUtils;
import com.brivania.core.util.TimeUtils;

import java.util.Map;

import org.json.JSONObject;

class TimeSyncCallback implements HttpClient.HttpCallback {
    final StartupSession owner;
    final String requestTime;

    TimeSyncCallback(StartupSession owner, String requestTime) {
        this.owner = owner;
        this.requestTime = requestTime;
    }

    @Override
    public void onResponse(boolean success, String response, Map headers) {
        // A failed call, an empty body, unparsable JSON, a non-zero status or a missing data
        // object each return early and leave the offset as it was.
        if (!success) return;
        if (StringUtils.isEmpty(response)) return;
        JSONObject json = JsonUtil.parseJsonObject(response);
        if (json == null) return;

        if ("0".equals(String.valueOf(json.optInt("status")))) {
            JSONObject data = json.optJSONObject("data");
            if (data == null) return;

            // The reply time is taken when this handler runs, so any wait before the callback
            // counts toward the round trip.
            String responseTime = TimeUtils.now();
            // optInt gives 0 for a missing value, and "0" is not empty, so it still reaches
            // updateTimeOffset.
            String timestamp = String.valueOf(data.optInt("timestamp"));
            owner.updateTimeOffset(timestamp, requestTime, responseTime);
        }
    }
}
