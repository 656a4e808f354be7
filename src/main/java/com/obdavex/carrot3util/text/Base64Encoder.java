/*
 * Wraps Android Base64 with flag 0 (DEFAULT), whose output contains line breaks; isAvailable
 * always returns true.
 */
package com.obdavex.carrot3util.text;

import android.util.Base64;

public class Base64Encoder {
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.equals("");
    }

    public String encodeBase64(String data) {
        return Base64.encodeToString(data.getBytes(), 0);
    }

    public boolean isAvailable() {
        return true;
    }
}
