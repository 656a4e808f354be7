/*
 * Loads the base address chosen by UrlProvider into the web view. FYServiceActivity posts this
 * runnable, so the first load happens only after onCreate finishes.
 */
package com.brivania.service.activity;

import com.brivania.service.config.UrlProvider;
import com.brivania.service.widget.AdvancedWebView;

class UrlLoader implements Runnable {
    final FYServiceActivity activity;
    final AdvancedWebView webView;

    UrlLoader(FYServiceActivity activity, AdvancedWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.loadUrl(UrlProvider.getInstance().getBaseUrl());
    }
}
