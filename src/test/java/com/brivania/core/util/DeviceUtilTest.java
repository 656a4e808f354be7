/*
 * Checks how DeviceUtil.getDeviceId builds and keeps the id. The id is the Md5Util hash of the
 * ANDROID_ID setting joined with Build fields; it is stored under FY_SBH_STORAGE_KEY in a form
 * that does not contain the id, and it is read back even after ANDROID_ID changes. A rejected or
 * empty ANDROID_ID gives a random 32-character id.
 */
package com.brivania.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.os.Build;
import android.provider.Settings;

import com.brivania.core.CoreTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class DeviceUtilTest {

    /**
     * Clears DeviceUtil's cached statics so the next call recomputes, optionally removes the
     * stored id, sets ANDROID_ID, and returns the id that results.
     */
    private static String freshId(String androidId, boolean clearStorage) {
        CoreTestApp.setStatic(DeviceUtil.class, "deviceId", null);
        CoreTestApp.setStatic(DeviceUtil.class, "androidId", null);
        if (clearStorage) new PrefStore().remove("FY_SBH_STORAGE_KEY");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, androidId);
        return DeviceUtil.getDeviceId();
    }

    @Test
    public void deviceIdIsMadeOnceStoredEncryptedAndReadBack() {
        String id = freshId("a1b2c3d4", true);
        assertEquals(Md5Util.md5("a1b2c3d4" + Build.BOARD + Build.BRAND + Build.CPU_ABI + Build.DEVICE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT), id);
        // The stored text must not contain the id itself.
        assertFalse(new PrefStore().getString("FY_SBH_STORAGE_KEY").contains(id));
        // With storage kept, a different ANDROID_ID still yields the stored id.
        assertEquals(id, freshId("other", false));
    }

    @Test
    public void rejectedOrEmptyAndroidIdGivesRandomId() {
        for (String androidId : new String[]{"9774d56d682e549c", ""}) {
            String first = freshId(androidId, true);
            assertEquals(32, first.length());
            // Two calls with storage cleared give different ids, so for these inputs the id is
            // random and not derived from them.
            assertNotEquals(first, freshId(androidId, true));
        }
    }
}
