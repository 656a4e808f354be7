/*
 * Receives asynchronous calls from page script as JSON text with an action and a data object.
 * getSourceSign replies through the callback with the given openId and an MD5 of that openId, an
 * ampersand and a fixed key. showBack turns data.show into a boolean and passes it to the listener
 * in ListenerRegistry, sending no reply. Other actions get no response.
 */
package com.brivania.service.jsbridge;

import android.webkit.JavascriptInterface;

import com.brivania.core.util.JsonUtil;
import com.brivania.core.util.Md5Util;
import com.brivania.core.util.StringUtils;
import com.brivania.core.webview.JsCallback;
import com.brivania.service.callback.ListenerRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {


    /**
     * This runs on the WebView's bridge thread, not the UI thread, which is why the listener it
     * calls posts its own UI work.
     */
    @JavascriptInterface
    public void asynHandler(Object object, final JsCallback<String> callback) {

        JSONObject json = JsonUtil.parseJsonObject(String.valueOf(object));
        if (json != null) {
            String action = json.optString("action");
            if ("getSourceSign".equals(action)) {
                JSONObject data = json.optJSONObject("data");
                // optString returns an empty string when openId is absent. The sign is then
                // computed over just the ampersand and the key, and an empty openId is echoed
                // back.
                String openId = data.optString("openId");
                String signKey = "YOUR_SOURCE_SIGN_KEY";
                // For example, openId abc gives the hashed input abc, then an ampersand, then the
                // key.
                String sign = Md5Util.md5(openId + "&" + signKey);
                JSONObject response = new JSONObject();
                try {
                    response.put("openId", openId);
                    response.put("sign", sign);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onCallback(JsonUtil.jsonObjectToString(response));

            } else if ("showBack".equals(action)) {
                JSONObject data = json.optJSONObject("data");
                // show is read as a string before conversion, so a JSON boolean true arrives as
                // the text true. If no activity is registered, the request is dropped.
                boolean showBack = StringUtils.toBoolean(data.optString("show"));
                if (ListenerRegistry.getInstance().getListener() != null) {
                    ListenerRegistry.getInstance().getListener().setBackButtonVisible(showBack);
                }

            }


        }

    }
}
