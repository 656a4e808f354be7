/*
 * Checks ServiceManager.enterGame through three outputs: the debug records kept under
 * "service-afterEnterGame", the trace request queue in PrefStore, and the activity it asks the
 * application to start. setUp turns debugging on with the device flag and nulls four singletons,
 * so a new Debugger reads the flag and no records remain from an earlier test. It then sets up a
 * plain activity. fullInfo builds a report with every checked field filled, and the refusal test
 * blanks fields out of it.
 */
package com.brivania.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.brivania.core.CoreTestApp;
import com.brivania.core.config.StartupSession;
import com.brivania.core.util.DeviceUtil;
import com.brivania.core.util.Md5Util;
import com.brivania.core.util.PrefStore;
import com.brivania.debuger.Debugger;
import com.brivania.debuger.floating.FloatWindow;
import com.brivania.debuger.model.ReportInfo;
import com.brivania.debuger.report.DebugReportManager;
import com.brivania.service.activity.FYServiceActivity;
import com.brivania.service.gm.GameReportData;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class ServiceManagerTest {

    /**
     * PrefStore key of the list of queued trace request ids; each id is also a PrefStore key whose
     * map holds the request under "params".
     */
    private static final String QUEUE = "FYCoreTraceServiceRequestQueueFlag_REQUEST_QUEUE_LIST";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // debugging on through the device flag, read by a new Debugger
        StartupSession.getInstance().setDebugDevice("1");
        for (Class<?> c : new Class<?>[]{Debugger.class, DebugReportManager.class, FloatWindow.class, ServiceManager.class}) {
            CoreTestApp.setStatic(c, "instance", null);
        }
        Robolectric.buildActivity(Activity.class).setup();
    }

    static GameReportData fullInfo() {
        GameReportData info = new GameReportData();
        info.setGameVersion("1.0");
        info.setOpenId("o1");
        info.setServerId("s1");
        info.setServerName("S");
        info.setPlayerId("p1");
        info.setPlayerName("P");
        info.setPlayerLevel("9");
        info.setPlayerLevelVip("2");
        return info;
    }

    /**
     * Records are listed newest first: in the refusal test the second call's record is at index 0
     * and the null call's record is at index 1.
     */
    private static List<ReportInfo> records() {
        return DebugReportManager.getInstance().getReportMap().get("service-afterEnterGame");
    }

    // Null info, or the first empty field in check order, is recorded as a failure and starts nothing.
    @Test
    public void enterGameRefusesNullOrTheFirstEmptyField() {
        ServiceManager.getInstance().enterGame(null);
        GameReportData info = fullInfo();
        // Two fields are blanked but only serverId is reported, so serverId is checked before
        // playerName and each refused call leaves one record.
        info.setPlayerName(null);
        info.setServerId("");
        ServiceManager.getInstance().enterGame(info);

        List<ReportInfo> records = records();
        assertEquals("serverId 不能为空", records.get(0).getErrorMessage());
        assertEquals("失败", records.get(0).getStatus());
        // The refused report is kept as the record's extra in its JSON form, so the record shows
        // what was sent.
        assertEquals(info.toJson(), records.get(0).getExtra());
        assertEquals("enterGameInfo不能为空", records.get(1).getErrorMessage());
        assertEquals("失败", records.get(1).getStatus());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Neither refused call queued a trace or started a screen.
        assertTrue(new PrefStore().getStringList(QUEUE).isEmpty());
    }

    // Complete info queues trace event 20003 and starts FYServiceActivity with the bundle.
    @Test
    public void enterGameTracesAndStartsTheServiceScreen() {
        ServiceManager.getInstance().enterGame(fullInfo());

        assertEquals("成功", records().get(0).getStatus());
        List<String> ids = new PrefStore().getStringList(QUEUE);
        assertEquals(1, ids.size());
        // The single queued id names a stored map whose "params" hold the event id 20003 and the
        // player's ids.
        Map params = (Map) new PrefStore().getMap(ids.get(0)).get("params");
        assertEquals("20003", params.get("id"));
        assertEquals("o1", params.get("open_id"));
        assertEquals("p1", params.get("player_id"));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FYServiceActivity.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        // app_id, channel_id, source and os are fixed values not taken from the report; the rest
        // come from the report, the locale and the device. sign is the MD5 of the open id, "&" and
        // the app key.
        String[][] expected = {{"app_id", "20001"}, {"channel_id", "xiaomi"}, {"source", "3"}, {"open_id", "o1"},
                {"language", Locale.getDefault().getLanguage()}, {"game_version", "1.0"},
                {"device_model", DeviceUtil.getDeviceName()}, {"os_version", DeviceUtil.getOsVersion()}, {"os", "2"},
                {"server_id", "s1"}, {"server_name", "S"}, {"player_id", "p1"}, {"player_name", "P"},
                {"player_lever", "9"}, {"player_lever_vip", "2"}, {"sign", Md5Util.md5("o1&YOUR_APP_KEY")}};
        for (String[] pair : expected) {
            // The key is the assertion message, so a mismatch names the extra that differs.
            assertEquals(pair[0], pair[1], extras.getString(pair[0]));
        }
    }
}
