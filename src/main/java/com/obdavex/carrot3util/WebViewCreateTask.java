/*
 * Builds the overlay web view on the UI thread. A FrameLayout of width by height is centred in the
 * activity, and a transparent WebView of the same size goes inside it. Both are kept in
 * WebviewHelper's static fields, which WebViewRemoveTask and WebViewUrlUpdateTask read.
 */
package com.obdavex.carrot3util;

import android.graphics.Color;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.obdavex.carrot3.mi.CarrotFantasy;

final class WebViewCreateTask implements Runnable {
  final int width;
  final int height;
  final String url;

  WebViewCreateTask(int width, int height, String url) {
    this.width = width;
    this.height = height;
    this.url = url;
  }

  @Override
  public void run() {
    WebviewHelper.webContainer = new FrameLayout(CarrotFantasy.mContent);
    // The combined gravity centres the container both ways, so no x or y position is used.
    FrameLayout.LayoutParams frameLayoutParam = new FrameLayout.LayoutParams(this.width, this.height, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
    WebviewHelper.webContainer.setLayoutParams(frameLayoutParam);
    WebviewHelper.webView = new WebView(CarrotFantasy.mContent);
    AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(this.width, this.height, 0, 0);
    WebviewHelper.webView.setLayoutParams(layoutParams);
    WebviewHelper.webView.setBackgroundColor(Color.TRANSPARENT);
    WebviewHelper.webView.setHorizontalScrollBarEnabled(false);
    WebviewHelper.webView.setVerticalScrollBarEnabled(false);
    WebSettings webSettings = WebviewHelper.webView.getSettings();
    if (webSettings != null) {
      webSettings.setDefaultTextEncodingName("utf-8");
      // JavaScript is on, while pages loaded from file URLs cannot read other files or
      // cross-origin content.
      webSettings.setJavaScriptEnabled(true);
      webSettings.setSupportZoom(true);
      webSettings.setBuiltInZoomControls(true);
      webSettings.setAllowFileAccessFromFileURLs(false);
      webSettings.setAllowUniversalAccessFromFileURLs(false);
      webSettings.setUseWideViewPort(true); //viewPort 是自适应的大小，而不是WebView所在的屏幕大小
      // Overview mode zooms out so a page laid out for a wide viewport fits the view's width.
      webSettings.setLoadWithOverviewMode(true);
    }
    WebviewHelper.webView.loadUrl(this.url);

    WebviewHelper.webView.requestFocus();
    // The client keeps only the three allowed pages inside the view and sends other links to an
    // external viewer.
    WebviewHelper.webView.setWebViewClient(new WebViewPageClient(this));
    WebviewHelper.webContainer.addView(WebviewHelper.webView);
    CarrotFantasy.mContent.addContentView(WebviewHelper.webContainer, WebviewHelper.webContainer.getLayoutParams());
  }
}
