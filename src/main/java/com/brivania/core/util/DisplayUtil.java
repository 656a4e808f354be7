package com.brivania.core.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {


  public static float getDensity(Context context) {
    if (density == 0.0F) {
      density = getDisplayMetrics(context).density;
    }
    return density;
  }

  public static DisplayMetrics getDisplayMetrics(Context context) {
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    ((WindowManager) context.getApplicationContext().getSystemService("window")).getDefaultDisplay()
      .getMetrics(localDisplayMetrics);
    return localDisplayMetrics;
  }

  public static float density;
}
