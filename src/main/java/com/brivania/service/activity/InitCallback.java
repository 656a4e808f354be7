/*
 * Receives the page's reply to the doInit call made by WebViewListener and casts it to String for
 * handleResponse; a reply of any other type throws ClassCastException.
 */
package com.brivania.service.activity;

import com.brivania.core.webview.ResultCallback;

class InitCallback implements ResultCallback {
    final WebViewListener owner;

    InitCallback(WebViewListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object object) {
        handleResponse((String) object);
    }

    public void handleResponse(String input) {
    }
}
