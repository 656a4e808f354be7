package com.brivania.core.util;

import android.content.Context;

public class PermissionUtil {

  public static boolean hasPermission(Context context, String permission) {
    // PackageManager.PERMISSION_GRANTED == 0

    return context.checkCallingOrSelfPermission(permission) == 0;
  }
}
