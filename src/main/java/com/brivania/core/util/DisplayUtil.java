/*
 * Reads display metrics from the window service and caches the density in a public static field,
 * where 0 means not yet read.
 */
package com.brivania.core.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {


  public static float getDensity(Context context) {
    // The first context passed decides the cached value; contexts passed later are ignored.
    if (density == 0.0F) {
      density = getDisplayMetrics(context).density;
    }
    return density;
  }

  public static DisplayMetrics getDisplayMetrics(Context context) {
    DisplayMetrics metrics = new DisplayMetrics();
    ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
      .getMetrics(metrics);
    return metrics;
  }

  public static float density;
}
