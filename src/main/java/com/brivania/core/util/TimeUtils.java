/*
 * Gives the current Unix time in whole seconds, truncated, as a decimal string.
 */
package com.brivania.core.util;

public class TimeUtils {

    /**
     * 当前时间(秒)
     */
    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }
}
