/*
 * Writes Android log lines prefixed with the caller's file, method and line number, taken from the
 * current thread's stack. logDebug writes only when GameConfig's debug or debug-device flag is
 * "1"; logInfo always writes.
 */
package com.brivania.core.util;

import android.util.Log;

import com.brivania.core.config.GameConfig;

public class LogUtil {

    private static StackTraceElement getCallerElement() {
        // The fixed index 4 counts on logDebug or logInfo being called directly by the code to
        // report; calling them through another wrapper method would report the wrapper's location
        // instead.
        return Thread.currentThread().getStackTrace()[4];
    }

    private static String buildLogMessage(Object message, StackTraceElement element) {
        if (null == message) {
            return formatLocation(element);
        } else {
            return formatLocation(element) + message.toString();
        }
    }

    /**
     * Produces e.g. "#fy>>file:Main.java>>method:run>>line:42>>>>", to which buildLogMessage
     * appends the message.
     */
    private static String formatLocation(StackTraceElement element) {
        return "#fy"
                + ">>" + "file:" + getFileName(element)
                + ">>" + "method:" + getMethodName(element)
                + ">>" + "line:" + getLineNumber(element)
                + ">>>>";
    }

    public static void logDebug(Object message) {

        if (!isLogEnabled()) {
            return;
        }

        StackTraceElement element = getCallerElement();
        String formatMsg = buildLogMessage(message, element);
        Log.d("#fy", formatMsg);
    }

    private static String getFileName(StackTraceElement element) {
        return element.getFileName();
    }

    public static void logInfo(Object message) {

        StackTraceElement element = getCallerElement();
        String formatMsg = buildLogMessage(message, element);
        Log.i("#fy", formatMsg);
    }

    private static boolean isLogEnabled() {
        return "1".equals(GameConfig.getInstance().debug)
            || "1".equals(GameConfig.getInstance().getDebugDevice());
    }

    private static String getLineNumber(StackTraceElement element) {
        return "" + element.getLineNumber();
    }

    private static String getMethodName(StackTraceElement element) {
        return element.getMethodName();
    }
}
