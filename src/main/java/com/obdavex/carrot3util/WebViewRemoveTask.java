/*
 * Tears down the overlay on the UI thread and nulls WebviewHelper's fields, so a second call does
 * nothing but refocus.
 */
package com.obdavex.carrot3util;

import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

final class WebViewRemoveTask implements Runnable {
  @Override
  public void run() {
    if (WebviewHelper.webView != null) {
      WebviewHelper.webView.stopLoading();
      WebviewHelper.webView.setWebViewClient(null);
      WebviewHelper.webView.clearHistory();
      WebviewHelper.webView.clearCache(true);
      WebviewHelper.webView.loadUrl("about:blank");
      WebviewHelper.webView.onPause();
      WebviewHelper.webView.destroy();
      WebviewHelper.webView = null;
    }
    if (WebviewHelper.webContainer != null) {
      // The container is emptied, then detached from its parent, which must exist;
      // WebViewCreateTask attached it to the activity content.
      WebviewHelper.webContainer.removeAllViews();
      ((ViewGroup) WebviewHelper.webContainer.getParent()).removeView(WebviewHelper.webContainer);
      WebviewHelper.webContainer = null;
    }
    // Focus returns to the game's GL view so it receives input again.
    Cocos2dxGLSurfaceView.getInstance().requestFocus();
  }
}
