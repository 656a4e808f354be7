/*
 * Checks ttSNS against Robolectric's phone, connectivity, package and notification state. It
 * covers the values the engine reads, the fall back of the device id as permissions are denied
 * through permit, the timer's start, pause and resume, and the notification cancel and APK install
 * intent. Each test starts from the activity GameLayerRun builds after pausing the timer.
 */
package com.obdavex.carrot3util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowTelephonyManager;

/** ttSNS, the engine's getters, timer, notification and install. */
public class TtSnsTest extends GameLayerRun {

    private ShadowTelephonyManager phone() {
        return shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE));
    }

    @Test
    public void gettersAnswerTheEngine() {
        permit("READ_PHONE_STATE", true);
        // The SIM operator and phone id reach ttSNS only while READ_PHONE_STATE is granted, as the
        // next test shows.
        phone().setSimOperator("46000");
        phone().setDeviceId("860000000000001");
        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertEquals("46000", ttSNS.getCarrier());
        assertEquals("860000000000001", ttSNS.getDeviceID());
        assertEquals(Build.MODEL, ttSNS.getModel());
        // "1.0.0" is the version name of the package under test.
        assertEquals("1.0.0", ttSNS.getVersionName());
        assertEquals("wifi", ttSNS.getNetwork());
        assertEquals(act.getApplicationInfo().sourceDir, ttSNS.getApkPath());
        assertEquals(act.getFilesDir().getAbsolutePath(), ttSNS.filePath());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), ttSNS.sdcardFilePath());
    }

    @Test
    public void deviceIdFallsBackToWifiMacThenAndroidId() {
        phone().setSimOperator("46000");
        phone().setDeviceId("860000000000001");
        // With phone state denied, the carrier is empty. The device id falls back to the Wi-Fi
        // MAC, where Android gives apps the fixed value 02:00:00:00:00:00.
        permit("READ_PHONE_STATE", false);
        assertEquals("", ttSNS.getCarrier());
        assertEquals("02:00:00:00:00:00", ttSNS.getDeviceID());
        // With Wi-Fi state denied as well, the id falls back to Settings.Secure.ANDROID_ID.
        permit("ACCESS_WIFI_STATE", false);
        Settings.Secure.putString(act.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", ttSNS.getDeviceID());
    }

    @Test
    public void timerTicksPausesAndResumesWithItsPeriod() throws Exception {
        // The sleep lets any tick already in flight arrive and the idle drains it. The assertion
        // after startTimer then proves that startTimer itself queued message 1.
        ttSNS.onPause();
        Thread.sleep(50);
        shadowOf(getMainLooper()).idle();
        assertFalse(ttSNS.handler.hasMessages(1));
        // A period of 600000 ms means a second tick never arrives during the test.
        ttSNS.startTimer(600000);
        // the first tick comes at once, through the timer thread to the handler
        for (int i = 0; i < 500 && !ttSNS.handler.hasMessages(1); i++) Thread.sleep(10);
        assertTrue(ttSNS.handler.hasMessages(1));
        ttSNS.onPause();
        assertNull(ttSNS.timer);
        // A zero or negative period starts no timer.
        ttSNS.startTimer(0);
        ttSNS.startTimer(-5);
        assertNull(ttSNS.timer);
        // onResume creates a timer again even though the last two starts were refused.
        ttSNS.onResume();
        assertNotNull(ttSNS.timer);
    }

    @Test
    public void notificationIsCancelledAndApkInstalled() {
        // startNotification prepares mBuilder. The test posts under notify_id itself, so
        // cancelNotify must remove exactly that id.
        ttSNS.startNotification();
        NotificationManager manager = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(ttSNS.notify_id, ttSNS.mBuilder.setContentTitle("update").build());
        ShadowNotificationManager shadow = shadowOf(manager);
        assertEquals(1, shadow.size());
        ttSNS.cancelNotify();
        assertEquals(0, shadow.size());

        ttSNS.InstallApk("/sdcard/update.apk");
        Intent install = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file:///sdcard/update.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
