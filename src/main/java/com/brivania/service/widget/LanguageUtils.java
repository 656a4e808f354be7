/*
 * Reports the default locale's language code, e.g. "en" or "zh", through two methods that return
 * the same value, and looks up view ids by name in the activity's own package.
 */
package com.brivania.service.widget;

import android.app.Activity;

import java.util.Locale;

public class LanguageUtils {

    /**
     * 系统语言，发给客服页面
     */
    public static String getLanguage() {
        return getCurrentLanguage();
    }

    /**
     * 此刻的系统语言，与 getLanguage 取值相同
     */
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static int getViewId(Activity activity, String name) {
        // getIdentifier returns 0 when no id of that name exists.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
