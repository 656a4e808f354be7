/*
 * Checks that TraceReporter.report turns a TraceInfo into a stored task of the
 * FYCoreTraceServiceRequestQueueFlag queue aimed at the log URL. The stored params combine the
 * TraceInfo fields with os, the app and channel ids from config, the device id, the startup id and
 * the current time.
 */
package com.brivania.core.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.brivania.core.CoreTestApp;
import com.brivania.core.config.StartupSession;
import com.brivania.core.config.UrlProvider;
import com.brivania.core.util.DeviceUtil;
import com.brivania.core.util.PrefStore;
import com.brivania.core.util.TimeUtils;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class TraceReporterTest {

    @Test
    public void reportQueuesAndPersistsATaskForTheLogUrl() {
        TraceInfo info = new TraceInfo();
        info.setProject("game");
        info.setId("e1");
        info.setDesc("boss beaten");
        info.setLevel("2");
        info.setOpenId("open1");
        info.setPlayerId("player1");
        TraceReporter.getInstance().report(info);
        // Reporting the same info twice must still give two tasks with different ids, so the task
        // id does not come from the info's fields alone.
        TraceReporter.getInstance().report(info);

        PrefStore prefs = new PrefStore();
        List<String> ids = prefs.getStringList("FYCoreTraceServiceRequestQueueFlag_REQUEST_QUEUE_LIST");
        assertEquals(2, ids.size());
        assertNotEquals(ids.get(0), ids.get(1));
        // The task is read back from storage as a map with "url" and "params" entries.
        Map task = prefs.getMap(ids.get(0));
        assertEquals(UrlProvider.getInstance().getLogUrl(), task.get("url"));
        Map params = (Map) task.get("params");
        String[][] expected = {{"project", "game"}, {"id", "e1"}, {"desc", "boss beaten"}, {"level", "2"},
                {"os", "1"}, {"open_id", "open1"}, {"player_id", "player1"}, {"app_id", "20001"},
                {"channel_id", "xiaomi"}, {"device_id", DeviceUtil.getDeviceId()},
                {"startup_id", StartupSession.getInstance().getStartupId()}};
        for (String[] pair : expected) {
            // The key doubles as the failure message, which names the field that differs.
            assertEquals(pair[0], pair[1], params.get(pair[0]));
        }
        // The time is only checked to lie within 2 of TimeUtils.now(), because the report ran just
        // before this line.
        long time = Long.parseLong((String) params.get("time"));
        assertTrue(Math.abs(time - Long.parseLong(TimeUtils.now())) <= 2);
    }
}
