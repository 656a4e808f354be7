/*
 * Test application that prepares the SDK before FYApplication starts it. It writes the environment
 * and core URL into the shadowed manifest meta-data and clears static singletons and cached device
 * fields by reflection, so no state carries over from an earlier test. Static helpers let tests
 * read private fields, collect log messages by tag, run main-looper work until a condition holds,
 * and serve fixed HTTP replies from a local server that records each request. A test that needs a
 * working endpoint sets coreUrl before the application is created.
 */
package com.brivania.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brivania.core.base.AppContext;
import com.brivania.core.base.FYApplication;
import com.brivania.core.config.ConfigStore;
import com.brivania.core.config.GameConfig;
import com.brivania.core.config.StartupSession;
import com.brivania.core.config.UrlProvider;
import com.brivania.core.trace.TraceReporter;
import com.brivania.core.util.DeviceUtil;
import com.brivania.core.util.ToastUtil;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test application: FY_SDK_ENV=dev and FY_CORE_URL (a closed local port unless a test sets one), fresh singletons. */
public class CoreTestApp extends FYApplication {
    public static final String CLOSED_URL = "http://127.0.0.1:1/open/getConfig";
    /**
     * Read in onCreate, so a test must set it before its application is built; being static, it
     * keeps its value across tests unless reset.
     */
    public static String coreUrl = CLOSED_URL;

    @Override
    public void onCreate() {
        // Set before super.onCreate so the SDK start-up reads these values.
        setMeta(this, "FY_SDK_ENV", "dev");
        setMeta(this, "FY_CORE_URL", coreUrl);
        // Each listed class keeps its singleton in a static field named "instance", nulled here so
        // an earlier test's object is not reused.
        for (Class<?> c : new Class<?>[]{AppContext.class, ConfigStore.class, UrlProvider.class,
                GameConfig.class, StartupSession.class, TraceReporter.class}) {
            setStatic(c, "instance", null);
        }
        setStatic(DeviceUtil.class, "deviceId", null);
        setStatic(DeviceUtil.class, "androidId", null);
        // Reset with the device fields so no value recorded in an earlier test carries over.
        setStatic(ToastUtil.class, "lastToastTime", 0L);
        super.onCreate();
    }

    public static void setMeta(Application app, String key, String value) {
        // Edits the package info Robolectric keeps in memory, so later meta-data lookups see the
        // new value; metaData must already be non-null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /**
     * Only for static fields, since null is passed as the target; a missing field or an access
     * failure becomes an AssertionError so the test fails at once.
     */
    public static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Looks only at fields declared on the object's own class, not at inherited ones.
     */
    public static Object get(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The messages logged under the tag, oldest first. */
    public static List<String> logs(String tag) {
        List<String> said = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            said.add(item.msg);
        }
        return said;
    }

    /** Runs posted main-thread work until the condition holds (5 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give the 5 s limit; idling before each check lets
        // callbacks posted from background threads run.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Local server on 127.0.0.1 answering code/body; records "METHOD uri body" of each request. */
    public static HttpServer server(int code, String body, List<String> seen) throws Exception {
        // Port 0 lets the system choose a free port, which url reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Recorded before the reply is sent, so once a client has its response the request is
            // already in the list.
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The byte count is sent as the content length; in this API 0 means chunked, so an
            // empty body goes out as an empty chunked reply.
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        // Uses the port the server actually bound, since it was created with port 0.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
