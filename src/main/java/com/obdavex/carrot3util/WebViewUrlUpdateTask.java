/*
 * Loads a new URL into the current overlay on the UI thread, doing nothing if no view exists or
 * the URL is null.
 */
package com.obdavex.carrot3util;

final class WebViewUrlUpdateTask implements Runnable {
  final String url;

  WebViewUrlUpdateTask(String url) {
    this.url = url;
  }

  @Override
  public void run() {
    if (WebviewHelper.webView != null && this.url != null) {
      WebviewHelper.webView.loadUrl(this.url);
    }
  }
}
