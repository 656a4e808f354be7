/*
 * Runs the debugger module end to end under Robolectric. setUp starts a local HTTP server that
 * keeps the bodies of POSTs to /sdkDebug/reportLog, writes the environment and URLs into the app's
 * meta-data, and clears the singletons' static instance fields so each test builds fresh config.
 * The tests then set the debug flags, make calls through Debugger or ServiceManager, and check the
 * recorded calls and the floating ball. They also check the FYDebuggerInfoActivity panel with its
 * module, method, callback and card lists, the exit dialog, the signed report POST and the report
 * URL chosen for each environment.
 */
package com.brivania.debuger;

import static android.os.Looper.getMainLooper;
import static com.brivania.core.CoreTestApp.setStatic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivania.core.base.AppContext;
import com.brivania.core.config.ConfigStore;
import com.brivania.core.config.GameConfig;
import com.brivania.core.config.StartupSession;
import com.brivania.core.util.ResourceUtil;
import com.brivania.core.util.SignUtil;
import com.brivania.core.util.ToastUtil;
import com.brivania.debuger.activity.FYDebuggerInfoActivity;
import com.brivania.debuger.adapter.CardAdapter;
import com.brivania.debuger.data.DebugConfigManager;
import com.brivania.debuger.data.DebugUrlProvider;
import com.brivania.debuger.dialog2.DebugSwitchDialog;
import com.brivania.debuger.floating.FloatWindow;
import com.brivania.debuger.model.AppConfig;
import com.brivania.debuger.model.ModelGroup;
import com.brivania.debuger.model.ModelItem;
import com.brivania.debuger.model.ReportInfo;
import com.brivania.debuger.report.DebugReportManager;
import com.brivania.service.ServiceManager;
import com.brivania.service.gm.GameReportData;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebuggerTest {

    private HttpServer server;
    /**
     * Report bodies, added by the server thread and taken with a timed poll so the test can wait
     * for them.
     */
    private final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    private Application app;
    private Bundle meta;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers 200 with "{}"; the body is read in full first, and only report
        // requests are kept.
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) body.write(b);
            if (exchange.getRequestURI().getPath().equals("/sdkDebug/reportLog")) {
                reports.add(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
            }
            // A length of 2 matches the two bytes of "{}".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        app = RuntimeEnvironment.getApplication();
        // Robolectric's mutable package info exposes the meta-data bundle the config classes read,
        // so the puts here change what they load once their instances are cleared.
        meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("FY_SDK_ENV", "dev");
        meta.putString("FY_CORE_URL", base + "/getConfig");
        meta.putString("FY_DEBUGER_URL", base);
        // Each class holds a static instance; clearing it makes the next getInstance rebuild from
        // the meta-data above rather than keep a previous test's state.
        for (Class<?> c : new Class<?>[]{AppContext.class, ConfigStore.class, GameConfig.class, Debugger.class,
                DebugReportManager.class, DebugConfigManager.class, ServiceManager.class, FloatWindow.class}) {
            setStatic(c, "instance", null);
        }
        // Resets the last toast time so a toast from an earlier test cannot suppress this test's
        // toasts.
        setStatic(ToastUtil.class, "lastToastTime", 0L);
        AppContext.getInstance().init(app);
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** FY_GAME_DEBUG and the stored debug-device flag, read by the next Debugger. */
    private void flags(String debug, String device) throws Exception {
        meta.putString("FY_GAME_DEBUG", debug);
        // The device flag is stored through StartupSession, while FY_GAME_DEBUG is meta-data;
        // clearing GameConfig and Debugger makes the next instances read both.
        StartupSession.getInstance().setDebugDevice(device);
        setStatic(GameConfig.class, "instance", null);
        setStatic(Debugger.class, "instance", null);
    }

    private static ReportInfo info(String module, String name, String status) {
        ReportInfo info = new ReportInfo();
        info.setModule(module);
        info.setName(name);
        info.setStatus(status);
        // Fixed extra JSON, which callback cards show as their callback info.
        info.setExtra("{\"amount\":1}");
        return info;
    }

    private static View find(View root, String id) {
        return root.findViewById(ResourceUtil.getIdResource(id));
    }

    private static String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void click(Activity activity, String id) {
        find(root(activity), id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static View row(ListView list, int position) {
        // Builds a row straight from the adapter, so tests can read rows without a list layout
        // pass.
        return list.getAdapter().getView(position, null, list);
    }

    private static void clickRow(ListView list, int position) {
        // The click goes through the list's item click listener, and then the main looper runs
        // whatever that posted.
        list.performItemClick(row(list, position), position, position);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Records are kept per "module-name" key, newest first.
     */
    private static List<?> records(String key) {
        return DebugReportManager.getInstance().getReportMap().get(key);
    }

    // Recording, the module's panel button, the float ball and its tap.
    @Test
    public void recordsCallsAndTheBallOpensThePanel() throws Exception {
        flags("1", "0");
        ServiceManager.getInstance();
        ReportInfo first = info("service", "afterEnterGame", "失败");
        ReportInfo second = info("service", "afterEnterGame", "成功");
        Debugger.getInstance().recordCall(first);
        Debugger.getInstance().recordCall(second);
        // The second call comes first in the list, because records are newest first.
        assertEquals(Arrays.asList(second, first), records("service-afterEnterGame"));

        FloatWindow ball = FloatWindow.getInstance();
        // The ball is not showing at 2.9 seconds but is by 3.1, so it appears about three seconds
        // after it is created.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(ball.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ball.isShowing());
        View decor = ball.getContentView().getRootView();
        // A down and an up at the same point count as a tap, which starts FYDebuggerInfoActivity.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 30, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 30, 0));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FYDebuggerInfoActivity.class.getName(), started.getComponent().getClassName());

        // The panel is started with the intent the ball sent and opens on the module choice,
        // showing the service module's name and version. In this flag state the exit button is
        // hidden.
        Activity panel = Robolectric.buildActivity(FYDebuggerInfoActivity.class, started).setup().get();
        assertEquals("客服系统模块(3.2.0.0301)", text(root(panel), "fydebuger_service_sure"));
        assertEquals("请选择需要对接调试的SDK", text(root(panel), "mTitle"));
        assertEquals(View.GONE, find(root(panel), "fydebugerexit").getVisibility());
    }

    // The device flag alone records; with both flags off calls are dropped.
    @Test
    public void recordsOnlyWithADebugFlag() throws Exception {
        // With both flags "0", recordCall drops the call.
        flags("0", "0");
        Debugger.getInstance().recordCall(info("service", "doInit", "成功"));
        assertTrue(DebugReportManager.getInstance().getReportMap().isEmpty());

        flags("0", "1");
        ReportInfo kept = info("service", "doInit", "成功");
        Debugger.getInstance().recordCall(kept);
        assertEquals(Arrays.asList(kept), records("service-doInit"));
        // recordCall stamps a call time on the ReportInfo it keeps.
        assertFalse(kept.getCallTime().isEmpty());
    }

    // Module list, method rows with the last status, cards, the empty-row toast, back and close.
    @Test
    public void panelShowsModulesMethodsAndCards() throws Exception {
        flags("1", "0");
        // enterGame with null and then with data lacking an openId gives two failed afterEnterGame
        // records with different error messages.
        ServiceManager.getInstance().enterGame(null);
        GameReportData partial = new GameReportData();
        partial.setGameVersion("1.0");
        ServiceManager.getInstance().enterGame(partial);

        FragmentActivity panel = Robolectric.buildActivity(FYDebuggerInfoActivity.class).setup().get();
        // No combine module was recorded, so its button is hidden.
        assertEquals(View.GONE, find(root(panel), "fydebuger_combine_sure").getVisibility());
        click(panel, "fydebuger_service_sure");
        assertEquals("客服系统模块", text(root(panel), "fydebugerHeaderViewText"));
        assertEquals(View.GONE, find(root(panel), "lv_cominecallback_list").getVisibility());
        assertEquals(View.GONE, find(root(panel), "callbacklist").getVisibility());
        ListView methods = (ListView) find(root(panel), "lv_comine_list");
        // The service module has four method rows; the fourth is afterEnterGame, showing the
        // failure status of its latest record.
        assertEquals(4, methods.getAdapter().getCount());
        assertEquals("进入游戏后", text(row(methods, 3), "methodename"));
        assertEquals("失败", text(row(methods, 3), "methodtimestatus"));
        // Reusing the afterEnterGame row view for row 0, which has no records, clears the status
        // instead of leaving the old one.
        assertEquals("", text(methods.getAdapter().getView(0, row(methods, 3), methods), "methodtimestatus"));

        clickRow(methods, 0);
        // Row 0 has no records, so a toast appears and the method list stays.
        assertEquals("无接口调试信息", text(ShadowToast.getLatestToast().getView(), "fyBaseShowErrorMsg"));
        assertNotNull(find(root(panel), "lv_comine_list"));

        clickRow(methods, 3);
        assertEquals("进入游戏后", text(root(panel), "fydebugerHeaderViewText"));
        ListView cards = (ListView) find(root(panel), "listview");
        View newest = row(cards, 0);
        // Newest card first: it holds the partial data's params JSON and the missing-openId
        // message.
        assertTrue(text(newest, "title_tv").startsWith("时间节点:1"));
        assertEquals("调用状态:失败", text(newest, "content_tv"));
        assertEquals("调用参数：" + partial.toJson(), text(newest, "content_callback"));
        assertEquals("错误信息：openId 不能为空", text(newest, "content_info"));
        View older = row(cards, 1);
        // The card for the null data hides the params field.
        assertEquals(View.GONE, find(older, "content_callback").getVisibility());
        assertEquals("错误信息：enterGameInfo不能为空", text(older, "content_info"));
        // a recycled card shows again the fields that its last row hid
        assertEquals(View.VISIBLE, find(cards.getAdapter().getView(0, older, cards), "content_callback").getVisibility());
        // A success record with no error hides content_info; reusing that view for a card with an
        // error must show the field again.
        View noError = new CardAdapter(Arrays.asList(info("service", "enterGame", "成功")), "methodlist").getView(0, null, cards);
        assertEquals(View.VISIBLE, find(cards.getAdapter().getView(0, noError, cards), "content_info").getVisibility());

        // Back from the cards returns to the method list, back again returns to the module choice,
        // and the close text finishes the panel.
        click(panel, "fydebugerleftrow");
        assertNotNull(find(root(panel), "lv_comine_list"));
        click(panel, "fydebugerleftrow");
        assertNotNull(find(root(panel), "fydebuger_service_sure"));
        click(panel, "fydebugerHeaderViewText2");
        assertTrue(panel.isFinishing());
    }

    // The callback branch: a module with callback items shows them, and a row opens callback cards.
    @Test
    public void callbackListOpensCallbackCards() throws Exception {
        flags("1", "0");
        // A group with one callback item makes combine a module with a callback list; its button
        // shows the group's name and version.
        ModelGroup group = new ModelGroup();
        group.setName("combine");
        group.setVersion("1.2.0");
        ModelItem item = new ModelItem();
        item.setName("onPay");
        item.setTitle("支付回调");
        group.getSubItems().add(item);
        Debugger.getInstance().addRecord(group);
        Debugger.getInstance().recordCall(info("combine", "onPay", "成功"));

        FragmentActivity panel = Robolectric.buildActivity(FYDebuggerInfoActivity.class).setup().get();
        assertEquals("聚合渠道模块(1.2.0)", text(root(panel), "fydebuger_combine_sure"));
        click(panel, "fydebuger_combine_sure");
        ListView callbacks = (ListView) find(root(panel), "lv_cominecallback_list");
        assertEquals(View.VISIBLE, callbacks.getVisibility());
        // A callback row shows the item's name, then its title in parentheses.
        assertEquals("onPay(支付回调)", text(row(callbacks, 0), "method"));
        clickRow(callbacks, 0);
        View card = row((ListView) find(root(panel), "listview"), 0);
        assertEquals("回调状态:成功", text(card, "content_tv"));
        assertEquals("回调信息：{\"amount\":1}", text(card, "content_callback"));
        // A callback card shows the status and the extra JSON, and hides the error field.
        assertEquals(View.GONE, find(card, "content_info").getVisibility());
    }

    /**
     * Opens the exit dialog through the panel's exit button and finds it among the fragments,
     * failing if it is absent.
     */
    private DebugSwitchDialog exitDialog(FragmentActivity panel) {
        click(panel, "fydebugerexit");
        for (Fragment f : panel.getSupportFragmentManager().getFragments()) {
            if (f instanceof DebugSwitchDialog) return (DebugSwitchDialog) f;
        }
        throw new AssertionError("no exit dialog");
    }

    // The exit question; cancel keeps debugging, confirm turns it off.
    @Test
    public void exitAsksAndConfirmTurnsDebuggingOff() throws Exception {
        flags("0", "1");
        Debugger.getInstance().recordCall(info("service", "doInit", "成功"));
        FloatWindow ball = FloatWindow.getInstance();
        FragmentActivity panel = Robolectric.buildActivity(FYDebuggerInfoActivity.class).setup().get();
        // Three seconds lets the ball appear, as in the first test.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ball.isShowing());
        // With only the device flag set, the panel shows a different title from the FY_GAME_DEBUG
        // case.
        assertEquals("内部调试", text(root(panel), "mTitle"));

        DebugSwitchDialog dialog = exitDialog(panel);
        View dialogView = dialog.getDialog().getWindow().getDecorView();
        assertEquals("确定退出调试模式？", text(dialogView, "tv_content"));
        // Cancel dismisses only the dialog; recording goes on, so a second doInit record is kept.
        find(dialogView, "zoom_cancel").performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertFalse(panel.isFinishing());
        assertTrue(ball.isShowing());
        Debugger.getInstance().recordCall(info("service", "doInit", "失败"));
        assertEquals(2, records("service-doInit").size());

        dialogView = exitDialog(panel).getDialog().getWindow().getDecorView();
        // Confirm finishes the panel, hides the ball and stores device flag "0"; recording stops,
        // so the count stays at two.
        find(dialogView, "zoom_sure").performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(panel.isFinishing());
        assertFalse(ball.isShowing());
        assertEquals("0", GameConfig.getInstance().getDebugDevice());
        Debugger.getInstance().recordCall(info("service", "doInit", "成功"));
        assertEquals(2, records("service-doInit").size());
    }

    /**
     * Splits a form body into URL-decoded fields; each pair must contain "=" or kv[1] throws.
     */
    private Map<String, String> form(String body) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }

    // The signed report POST, sent only with FY_GAME_DEBUG "1".
    @Test
    public void reportPostsSignedFieldsOnlyWithTheDebugFlag() throws Exception {
        flags("0", "1");
        AppConfig off = new AppConfig();
        off.setApi("off");
        // With only the device flag set, report sends nothing; the final null poll shows no
        // request beyond the enterGame one.
        Debugger.getInstance().report(off);

        flags("1", "0");
        // A failed enterGame with FY_GAME_DEBUG set to "1" posts one report for module service and
        // api afterEnterGame.
        ServiceManager.getInstance().enterGame(null);
        String request = reports.poll(10, TimeUnit.SECONDS);
        assertTrue(request, request.startsWith("POST "));
        Map<String, String> fields = form(request.substring(5));
        assertEquals("20001", fields.get("app_id"));
        assertEquals("1", fields.get("os"));
        assertEquals("service", fields.get("sdk"));
        assertEquals("service", fields.get("module"));
        assertEquals("afterEnterGame", fields.get("api"));
        assertEquals("", fields.get("request"));
        assertNotNull(fields.get("developer"));
        // The response field holds URL-encoded JSON, and its msg is URL-encoded again inside that
        // JSON, so each is decoded once more.
        JSONObject response = new JSONObject(URLDecoder.decode(fields.get("response"), "UTF-8"));
        assertEquals("false", response.getString("status"));
        assertEquals("enterGameInfo不能为空", URLDecoder.decode(response.getString("msg"), "UTF-8"));
        String sign = fields.remove("sign");
        // The sign covers every other field and uses the config appKey, as in the startup request.
        assertEquals(SignUtil.sign(fields, GameConfig.getInstance().appKey), sign);
        assertNull(reports.poll(300, TimeUnit.MILLISECONDS));
    }

    // The URL rule: dev takes FY_DEBUGER_URL or the dev default, sit and anything else their fixed gates.
    @Test
    public void reportUrlFollowsTheEnv() throws Exception {
        String[][] cases = {{"dev", "http://127.0.0.1:9/x", "http://127.0.0.1:9/x"},
                {"dev", "", "http://dev-gate.sdk-host.example/open"},
                {"sit", "", "https://sit-gate.sdk-host.example/open"},
                {"prod", "", "https://gate.sdk-host.example/open"}};
        for (String[] c : cases) {
            meta.putString("FY_SDK_ENV", c[0]);
            meta.putString("FY_DEBUGER_URL", c[1]);
            // ConfigStore is cleared each round so DebugUrlProvider reads the new FY_SDK_ENV and
            // FY_DEBUGER_URL.
            setStatic(ConfigStore.class, "instance", null);
            assertEquals(c[2], DebugUrlProvider.getInstance().getUrl());
        }
    }
}
