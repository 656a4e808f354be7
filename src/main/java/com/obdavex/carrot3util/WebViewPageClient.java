/*
 * Navigation policy for the overlay web view. A URL containing any of the three listed addresses
 * loads in place. Any other non-null URL is handed to ShareHelper.intentWebView, and true is
 * returned so the view itself does not load it.
 */
package com.obdavex.carrot3util;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewPageClient  extends WebViewClient{
  final WebViewCreateTask createTask;
  WebViewPageClient(WebViewCreateTask createTask){
    this.createTask = createTask;
  }
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Log.d("ZYWebView", "shouldOverrideUrlLoading  " + url);
    if( url != null ) {
      // contains matches anywhere in the string, so a URL carrying one of these addresses inside
      // its query also stays in the view.
      if (url.contains("http://cdn.game.example/policy/index.html")) {
        return super.shouldOverrideUrlLoading(view, url);
      } else if (url.contains("file:///android_asset/HtmlRes/private_policy.html")) {
        return super.shouldOverrideUrlLoading(view, url);
      } else if (url.contains("http://cdn.game.example/loop/lb3/android.html")) {
        return super.shouldOverrideUrlLoading(view, url);
      } else {
        ShareHelper.intentWebView(url);
        return true;
      }
    }
    return super.shouldOverrideUrlLoading(view, url);
   }

  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    Log.d("ZYWebView", "努力加载中  " + url);
  }

  public void onPageFinished(WebView view, String url) {
    Log.d("ZYWebView", "onPageFinished  " + url);
  }

};
