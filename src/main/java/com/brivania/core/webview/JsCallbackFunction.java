/*
 * Sends a native result back to a page function. onCallback wraps the data as code 0 plus data,
 * calls the global function named by callbackId, then deletes that global so the callback runs
 * once; any error is printed and swallowed.
 */
package com.brivania.core.webview;

import org.json.JSONObject;

class JsCallbackFunction implements JsCallback {

	final String callbackId;
	final FYDWebView.InnerJavascriptInterface javascriptInterface;
	JsCallbackFunction(FYDWebView.InnerJavascriptInterface javascriptInterface, String callbackId) {
		this.javascriptInterface = javascriptInterface;
		this.callbackId = callbackId;
	}

	private void sendCallback(Object data, boolean isConsume) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("code", 0);
			jsonObject.put("data", data);
			if(this.callbackId != null) {
				// For id cb1 and data 5 the script becomes cb1({"code":0,"data":5}.data);delete
				// window.cb1, and a null id sends nothing.
				String script = String.format("%s(%s.data);", this.callbackId, jsonObject.toString());
				if(isConsume) {
					script = script + "delete window." + this.callbackId;
				}
				this.javascriptInterface.webView.runJavascript(script);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCallback(Object object) {
		this.sendCallback(object, true);
	}
}
