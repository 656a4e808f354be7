/*
 * Locks the activity's orientation from the game configuration: the string "0" selects sensor
 * landscape, and any other value, null included, selects sensor portrait.
 */
package com.brivania.service.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.brivania.core.config.GameConfig;

public class ActivityConfigurer {

    /**
     * 游戏方向 "0" 为横屏（随传感器），其余为竖屏（随传感器）
     */
    public static void configure(Activity activity) {
        if ("0".equals(GameConfig.getInstance().orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
