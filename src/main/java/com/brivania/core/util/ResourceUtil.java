/*
 * Looks up id and layout resources by name in the application's own package. getIdentifier returns
 * 0 for an unknown name, and both methods throw if AppContext has not been initialised.
 */
package com.brivania.core.util;

import android.content.res.Resources;

import com.brivania.core.base.AppContext;

public class ResourceUtil {


  public static int getIdResource(String id) {
    Resources res = AppContext.getInstance().getApplication().getResources();
    return res.getIdentifier(id, "id", AppContext.getInstance().getApplication().getPackageName());
  }

  public static int getLayoutResource(String layout) {
    Resources res = AppContext.getInstance().getApplication().getResources();
    return res.getIdentifier(layout, "layout", AppContext.getInstance().getApplication().getPackageName());
  }
}
