package com.obdavex.carrot3util;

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
      WebviewHelper.webView.pauseTimers();
      WebviewHelper.webView = null;
    }
    if (WebviewHelper.webContainer != null) {
      WebviewHelper.webContainer.removeAllViews();
      WebviewHelper.webContainer = null;
    }
    Cocos2dxGLSurfaceView.getInstance().requestFocus();
  }
}
