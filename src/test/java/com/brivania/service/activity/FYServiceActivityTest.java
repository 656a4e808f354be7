/*
 * Tests the service WebView screen in Robolectric. setUp points the dev service URL meta-data at a
 * local address and clears the ConfigStore singleton so it is built again with that value. It then
 * starts FYServiceActivity with open_id, language and sign extras, runs the main looper's pending
 * tasks, and takes the object registered as the "_fydbridge" JavaScript interface. The page's side
 * is played by page, which calls bridge methods by reflection, and answers sent back to the page
 * are read with js from the WebView's last evaluated script. tearDown restores the default locale
 * that one test changes.
 */
package com.brivania.service.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.brivania.core.CoreTestApp;
import com.brivania.core.config.ConfigStore;
import com.brivania.core.config.GameConfig;
import com.brivania.core.util.Md5Util;
import com.brivania.service.widget.LanguageUtils;

import java.lang.reflect.Method;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class FYServiceActivityTest {

    private static final String URL = "http://127.0.0.1:1/service";
    private final Locale locale = Locale.getDefault();
    private ActivityController<FYServiceActivity> controller;
    private FYServiceActivity activity;
    private Object bridge;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        CoreTestApp.setMeta(app, "FYS_SERVICE_DEV_URL", URL);
        CoreTestApp.setStatic(ConfigStore.class, "instance", null);
        controller = Robolectric.buildActivity(FYServiceActivity.class, new Intent(app, FYServiceActivity.class)
                .putExtra("open_id", "o1").putExtra("language", LanguageUtils.getLanguage()).putExtra("sign", "s1"));
        activity = controller.setup().get();
        shadowOf(getMainLooper()).idle();
        bridge = shadowOf(activity.webView).getJavascriptInterface("_fydbridge");
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /**
     * Takes the first public method with that name, inherited ones included, and ignores
     * overloads; an unknown name fails the test with the name as message.
     */
    private Object page(String name, Object... args) throws Exception {
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.invoke(bridge, args);
            }
        }
        throw new AssertionError(name);
    }

    private String js() {
        // Only the latest script is kept, so each answer must be read right after the call that
        // caused it.
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    // The env's service URL is loaded; on page finish doInit gets the parameters once the page is ready.
    @Test
    public void loadsServiceUrlAndSendsDoInitWhenThePageIsReady() throws Exception {
        assertEquals(URL, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, URL);
        // Page finish alone sends nothing; doInit goes out only after the page calls ready.
        assertNull(js());
        page("ready");
        // The script wraps one JSON object in a function call, cut out here from after the first
        // '(' to before the last ')'; its first arg is itself a JSON string.
        JSONObject call = new JSONObject(js().substring(js().indexOf('(') + 1, js().lastIndexOf(')')));
        assertEquals("doInit", call.getString("method"));
        JSONObject params = new JSONObject(call.getJSONArray("args").getString(0));
        assertEquals("o1", params.getString("open_id"));
        assertEquals("s1", params.getString("sign"));
        // server_id was not in the intent and arrives as an empty string.
        assertEquals("", params.getString("server_id"));

        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "Help");
        assertEquals("Help", activity.titleView.getText().toString());
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Links on the service host and port stay in the WebView (false), while localhost, a
        // different host, is taken over (true).
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1:1/faq"));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "http://localhost/faq"));
    }

    // getSourceSign answered through the callback id; showBack toggles the back button; back and close.
    @Test
    public void pageGetsSourceSignAndControlsTheBackButton() throws Exception {
        // An answer calls the function named by callbackId with the reply's data field and then
        // deletes it from window; substring(4) skips "cb4(".
        String tail = ".data);delete window.cb4";
        page("call", "FYServiceJSInterface.asynHandler",
                "{\"data\":{\"action\":\"getSourceSign\",\"data\":{\"openId\":\"o9\"}},\"callbackId\":\"cb4\"}");
        assertTrue(js(), js().startsWith("cb4(") && js().endsWith(tail));
        // The reply's data is a JSON string holding openId and a sign, the MD5 of the openId, "&"
        // and the source sign key.
        JSONObject answer = new JSONObject(new JSONObject(js().substring(4, js().length() - tail.length())).getString("data"));
        assertEquals("o9", answer.getString("openId"));
        assertEquals(Md5Util.md5("o9&YOUR_SOURCE_SIGN_KEY"), answer.getString("sign"));

        String showBack = "{\"data\":{\"action\":\"showBack\",\"data\":{\"show\":\"%s\"}}}";
        page("call", "FYServiceJSInterface.asynHandler", String.format(showBack, "true"));
        assertEquals(View.VISIBLE, activity.backButton.getVisibility());
        // "true" shows the back button and "0" hides it.
        page("call", "FYServiceJSInterface.asynHandler", String.format(showBack, "0"));
        assertEquals(View.GONE, activity.backButton.getVisibility());

        // With WebView history, back goes one page back and keeps the screen open; the fybackgame
        // view, found by name, finishes the screen and destroys the WebView.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.backButton.performClick();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.findViewById(LanguageUtils.getViewId(activity, "fybackgame")).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity.webView).wasDestroyCalled());
    }

    // A changed system language closes the screen on resume; orientation "0" gives landscape.
    @Test
    public void changedLanguageClosesOnResume() {
        // A pause and resume with the same language keep the screen open; after switching to
        // French, the resume finishes it.
        controller.pause().resume();
        assertFalse(activity.isFinishing());
        Locale.setDefault(Locale.FRENCH);
        controller.pause().resume();
        assertTrue(activity.isFinishing());

        // A new screen built after orientation is set to "0" requests landscape, where the setUp
        // screen requested portrait.
        GameConfig.getInstance().orientation = "0";
        FYServiceActivity landscape = Robolectric.buildActivity(FYServiceActivity.class, activity.getIntent()).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, landscape.getRequestedOrientation());
    }
}
