/*
 * Small helpers: dp to pixels using the system display density, and the current top activity from
 * AppContext.
 */
package com.brivania.debuger.floating;

import android.app.Activity;
import android.content.res.Resources;

import com.brivania.core.base.AppContext;

public class FloatUtils {
    /**
     * dp转px
     */
    public static int dpToPx(int value) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; for example,
        // 60 dp at density 2.625 gives 157.5 + 0.5 = 158.
        return (int) (value * density + 0.5F);
    }

    /**
     * 获取当前顶部的 Activity
     *
     * @return Activity
     */
    public static Activity currentActivity() {
        return AppContext.getInstance().getTopActivity();
    }
}
