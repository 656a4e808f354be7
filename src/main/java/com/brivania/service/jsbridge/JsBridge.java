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


    @JavascriptInterface
    public void asynHandler(Object object, final JsCallback<String> callback) {

        JSONObject json = JsonUtil.parseJsonObject(String.valueOf(object));
        if (json != null) {
            String action = json.optString("action");
            if ("getSourceSign".equals(action)) {
                JSONObject data = json.optJSONObject("data");
                String openId = data.optString("openId");
                String source = "YOUR_SOURCE_SIGN_KEY";
                String source_sign = Md5Util.md5(openId + "&" + source);
                JSONObject json1 = new JSONObject();
                try {
                    json1.put("openId", openId);
                    json1.put("sign", source_sign);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String result = JsonUtil.jsonObjectToString(json1);
                callback.onCallback(result);

            } else if ("showBack".equals(action)) {
                JSONObject data = json.optJSONObject("data");
                boolean showBack = StringUtils.toBoolean(data.optString("show"));
                if (ListenerRegistry.getInstance().getListener() != null) {
                    ListenerRegistry.getInstance().getListener().setBackButtonVisible(showBack);
                }

            }


        }

    }
}
