/*
 * Reads values from the application's manifest meta-data bundle; both methods return null when the
 * bundle is missing or the lookup throws, and getString also returns null for a missing key.
 */
package com.brivania.core.util;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataReader {

    public static String getString(Application application, String key) {
        Bundle metaData = getMetaData(application);
        Object value = metaData == null ? null : metaData.get(key);
        // Non-string values come back through String.valueOf, e.g. the integer 5 becomes "5".
        return value == null ? null : String.valueOf(value);
    }

    public static Bundle getMetaData(Application application) {
        try {
            return application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
