/*
 * Checks StartupSession's server-time sync. The application's onCreate is pointed at a local HTTP
 * server through CoreTestApp.coreUrl; it must register itself and the top activity with AppContext
 * and send a signed GET, and the timestamp in the reply sets the offset between getServerTime()
 * and the local clock. TimeSyncCallback is also driven directly with failed or malformed replies,
 * which must leave the offset near zero. The startup id must be a 32-character string that stays
 * the same across calls.
 */
package com.brivania.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.brivania.core.CoreTestApp;
import com.brivania.core.base.AppContext;
import com.brivania.core.util.SignUtil;
import com.brivania.core.util.TimeUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class StartupSessionTest {
    /**
     * Started inside a test by CoreTestApp.server and stopped in tearDown so its port is released.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        // Resets the config URL to the closed address, so the next test's application start cannot
        // reach this test's server.
        CoreTestApp.coreUrl = CoreTestApp.CLOSED_URL;
        if (server != null) server.stop(0);
    }

    /**
     * Difference between the session's server time and the local clock, with both parsed as longs
     * from the TimeUtils strings.
     */
    private static long offset() {
        return Long.parseLong(StartupSession.getInstance().getServerTime()) - Long.parseLong(TimeUtils.now());
    }

    @Test
    public void applicationStartSyncsServerTimeWithSignedRequest() throws Exception {
        List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        // The server clock is set 1000 ahead of local, so after the sync offset() should be about
        // 1000.
        long serverTs = Long.parseLong(TimeUtils.now()) + 1000;
        server = CoreTestApp.server(200, "{\"status\":0,\"data\":{\"timestamp\":" + serverTs + "}}", seen);
        CoreTestApp.coreUrl = CoreTestApp.url(server, "/open/getConfig");
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();

        assertSame(app, AppContext.getInstance().getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, AppContext.getInstance().getTopActivity());

        // The sync finishes asynchronously, so the test polls until the offset lands within 2 of
        // 1000; the margin covers the gap between the two now() calls.
        CoreTestApp.await(() -> Math.abs(offset() - 1000) <= 2);
        String request = seen.get(0);
        assertTrue(request, request.startsWith("GET /open/getConfig?"));
        Map<String, String> params = new HashMap<>();
        // The recorded line starts with the method, so the second space-separated token is the
        // path with its query; the part after '?' is split into URL-decoded name and value pairs.
        for (String pair : request.split(" ")[1].split("\\?")[1].split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        // The sign is taken out before recomputing, because SignUtil.sign covers every other
        // parameter and uses the meta-data appKey.
        String sign = params.remove("sign");
        assertEquals("20001", params.get("app_id"));
        assertEquals(SignUtil.sign(params, "carrot3appkey"), sign);

        String startupId = StartupSession.getInstance().getStartupId();
        assertEquals(32, startupId.length());
        // A second call returns the same id, so the id is made once and then kept.
        assertEquals(startupId, StartupSession.getInstance().getStartupId());
    }

    @Test
    public void badOrFailedTimeResponseLeavesOffset() {
        StartupSession session = StartupSession.getInstance();
        String good = "{\"status\":0,\"data\":{\"timestamp\":" + (Long.parseLong(TimeUtils.now()) + 5000) + "}}";
        // Each case is a success flag and a body: a good body with a failed transport, a null
        // body, non-JSON, a non-zero status and a missing data object. None of them may move the
        // offset.
        for (Object[] response : new Object[][]{{false, good}, {true, null}, {true, "<html>"},
                {true, "{\"status\":1,\"data\":{\"timestamp\":1}}"}, {true, "{\"status\":0}"}}) {
            // A new callback is made for each case, and it is passed the current local time.
            new TimeSyncCallback(session, TimeUtils.now()).onResponse((Boolean) response[0], (String) response[1], null);
            assertTrue(Math.abs(offset()) <= 1);
        }
        // Only a successful reply with status 0 and a data.timestamp applies the sync, which gives
        // an offset of about 5000.
        new TimeSyncCallback(session, TimeUtils.now()).onResponse(true, good, null);
        assertTrue(Math.abs(offset() - 5000) <= 1);
    }
}
