/*
 * Shows a custom-layout toast over the current top Activity, finding the layout and text view by
 * resource name, and drops requests that arrive within two seconds of the last shown toast.
 */
package com.brivania.core.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivania.core.base.AppContext;

public class ToastUtil {

  public static float dpToPx(Context context, float dp) {
    if (context == null) {
      // -1 marks a missing context; dpToPxRounded turns it into (int)(-0.5) = 0.
      return -1;
    }
    return dp * DisplayUtil.getDensity(context);
  }

  public static void showToast(String message) {
    if (!isToastTooFrequent()) {
      LayoutInflater inflater = AppContext.getInstance().getTopActivity().getLayoutInflater();
      int layoutRes = ResourceUtil.getLayoutResource("fybase_toast_view");
      View toastRoot = inflater.inflate(layoutRes, null);

      int idRes = ResourceUtil.getIdResource("fyBaseShowErrorMsg");
      TextView tv = (TextView) toastRoot.findViewById(idRes);
      tv.setText(message);

      Toast toast = new Toast(AppContext.getInstance().getTopActivity());
      toast.setGravity(Gravity.CENTER, 0, dpToPxRounded(AppContext.getInstance().getTopActivity(), 4.0F));
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.setView(toastRoot);
      toast.show();
    }

  }

  public static int dpToPxRounded(Context context, float dp) {
    // Adding 0.5 before truncating rounds the value; e.g. 4 dp at density 2.75 gives 11.0, so 11,
    // and 3 dp at 1.5 gives 4.5, so 5.
    return (int) (dpToPx(context, dp) + 0.5F);
  }

  public static boolean isToastTooFrequent() {
    long now = System.currentTimeMillis();
    // Only shown toasts update lastToastTime, so suppressed calls do not extend the window. E.g.
    // after a toast at 10000 ms, a call at 11500 is suppressed and one at 12100 is shown. A
    // difference of 0 counts as not too frequent.
    if ((now - lastToastTime) > 0 && (now - lastToastTime < 2000)) {
      return true;
    }

    lastToastTime = now;
    return false;
  }

  private static long lastToastTime = 0;
}
