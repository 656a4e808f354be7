/*
 * Runnable that loads a URL into the web view: a javascript: URL goes to loadJavascriptUrl and
 * keeps the pending list, while any other URL, null included, gets a fresh pending list and then
 * goes to loadPageUrl.
 */
package com.brivania.core.webview;

import java.util.ArrayList;
import java.util.Map;

/**
 * URL加载任务
 */
class UrlLoadTask implements Runnable {

    final FYDWebView webView;
    final Map headers;
    final String url;

    UrlLoadTask(FYDWebView webView, String url, Map headers) {
        this.webView = webView;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public void run() {
    	if(url != null && url.startsWith("javascript:")) {
    		webView.loadJavascriptUrl(url, headers);
    	} else {
    		webView.pendingList = new ArrayList<>();
            webView.loadPageUrl(url, headers);
    	}
    }
}
