/*
 * Entry points for showing, replacing and removing the web overlay; each only posts a task to the
 * activity's UI thread, since a WebView must be used there.
 */
package com.obdavex.carrot3util;

import android.util.Log;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.obdavex.carrot3.mi.CarrotFantasy;

public class WebviewHelper
{
  static WebView webView;
  static FrameLayout webContainer;
  /**
   * x and y are only logged; the task receives just the size and the URL.
   */
  public static void initWebview(String url, int x, int y, int maxWidth, int maxHeight)
  {
    Log.d("haha:ZYWebView", "创建  " + url + ",x is " + x + ",y is " + y + ",maxWidth is " + maxWidth + ",maxHeight is " + maxHeight );
    CarrotFantasy.mContent.runOnUiThread(new WebViewCreateTask(maxWidth,maxHeight,url));
  }
  public static void removeWebview()
  {
    Log.d("ZYWebView", "删除  ");
    CarrotFantasy.mContent.runOnUiThread(new WebViewRemoveTask());
  }
  public static void updateURL(String url)
  {
    Log.d("ZYWebView", "更新  " + url);
    CarrotFantasy.mContent.runOnUiThread(new WebViewUrlUpdateTask(url));
  }
}
