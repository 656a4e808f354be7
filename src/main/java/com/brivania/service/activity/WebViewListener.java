/*
 * Reacts to page events from AdvancedWebView on behalf of FYServiceActivity. At every page start
 * it sets the back button to match whether the web view has history. At every page finish it
 * collects the launch values held in the activity's fields into a JSON object and calls the page's
 * doInit handler with it as a string, with an InitCallback taking the reply.
 */
package com.brivania.service.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.brivania.core.util.JsonUtil;
import com.brivania.core.util.DeviceUtil;
import com.brivania.core.util.LogUtil;
import com.brivania.core.util.StringUtils;
import com.brivania.service.widget.AdvancedWebView;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewListener implements AdvancedWebView.PageListener {
    final FYServiceActivity activity;

    WebViewListener(FYServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Because this check runs at each page start, the button appears once there is a page to
        // go back to and stays hidden on the first page.
        if (activity.webView.canGoBack()) {
            activity.backButton.setVisibility(View.VISIBLE);
        } else {
            activity.backButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onPageFinished(String url) {
        // Every value goes through nullToEmpty because JSONObject.put with a null value removes
        // the key, so missing extras would otherwise be dropped. device_id is read fresh from
        // DeviceUtil and sdk_version is a fixed literal.
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", StringUtils.nullToEmpty(activity.appId));
            json.put("source", StringUtils.nullToEmpty(activity.source));
            json.put("open_id", StringUtils.nullToEmpty(activity.openId));
            json.put("channel_id", StringUtils.nullToEmpty(activity.channelId));
            json.put("language", StringUtils.nullToEmpty(activity.language));
            json.put("game_version", StringUtils.nullToEmpty(activity.gameVersion));
            json.put("device_model", StringUtils.nullToEmpty(activity.deviceModel));
            json.put("os_version", StringUtils.nullToEmpty(activity.osVersion));
            json.put("os", StringUtils.nullToEmpty(activity.os));
            json.put("server_id", StringUtils.nullToEmpty(activity.serverId));
            json.put("server_name", StringUtils.nullToEmpty(activity.serverName));
            json.put("player_id", StringUtils.nullToEmpty(activity.playerId));
            json.put("player_name", StringUtils.nullToEmpty(activity.playerName));
            json.put("player_level", StringUtils.nullToEmpty(activity.playerLevel));
            json.put("device_id", StringUtils.nullToEmpty(DeviceUtil.getDeviceId()));
            json.put("player_level_vip", StringUtils.nullToEmpty(activity.playerLevelVip));
            json.put("sdk_version", "3.2.0.0301");
            json.put("sign", StringUtils.nullToEmpty(activity.sign));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramJson = JsonUtil.jsonObjectToString(json);
        LogUtil.logDebug(paramJson);
        // doInit runs each time onPageFinished fires, so the page receives the launch values again
        // after every navigation or reload.
        activity.webView.callHandler("doInit", new Object[]{paramJson}, new InitCallback(this));
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, long contentLength, String mimetype, String contentEncoding) {
    }
}
