// Stand-in for the Tianti AppLogger analytics SDK (com.tianti): logs the session start and the
// events it is given under the tag "AppLogger".
package com.tianti;

import android.util.Log;

public class AppLogger {

    private static final String TAG = "AppLogger";

    public static void onStart() {
        Log.d(TAG, "onStart");
    }

    public static void onEvent(String eventName, String value) {
        Log.d(TAG, "onEvent " + eventName + " " + value);
    }
}
