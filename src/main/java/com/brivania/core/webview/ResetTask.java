/*
 * Runnable that gives the web view a fresh, empty pending list and then resets its page.
 */
package com.brivania.core.webview;

import java.util.ArrayList;

/**
 * 重置任务
 */
class ResetTask implements Runnable {

    final FYDWebView webView;

    ResetTask(FYDWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.pendingList = new ArrayList<>();
        webView.resetPage();
    }
}
