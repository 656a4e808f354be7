/*
 * Checks FYDWebView's two-way JavaScript bridge by calling the InnerJavascriptInterface registered
 * as _fydbridge directly, as the page would. call() runs a @JavascriptInterface method of an
 * object added under a namespace and answers by evaluating script. ready() lets held callHandler
 * calls go out, and returnValue() hands the page's answer to the Java handler by id. The web
 * chrome client's alert, confirm and prompt dialogs are also driven through their buttons.
 */
package com.brivania.core.webview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FYDWebViewTest {

    /**
     * Registered under "echo": twice is annotated and answers with its argument written twice, for
     * example 5 gives "55"; hidden has no annotation, so the bridge must refuse it.
     */
    public static class Echo {
        @JavascriptInterface
        public void twice(Object arg, JsCallback<String> callback) {
            callback.onCallback("" + arg + arg);
        }

        public void hidden(Object arg, JsCallback<String> callback) {
            callback.onCallback("hidden");
        }
    }

    private FYDWebView view;
    private FYDWebView.InnerJavascriptInterface bridge;
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new FYDWebView(activity, null);
        view.addJavascriptObject(new Echo(), "echo");
        // The bridge object the page sees; calling its methods plays the page's side.
        bridge = (FYDWebView.InnerJavascriptInterface) shadowOf(view).getJavascriptInterface("_fydbridge");
    }

    private String js() {
        // Robolectric keeps only the last evaluated script, and null means none has been evaluated
        // yet.
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    private JSONObject dispatched() throws Exception {
        String js = js();
        assertTrue(js, js.startsWith("window._fydbridgeDispatch("));
        // Takes the JSON between the first "(" and the last ")" of the window._fydbridgeDispatch
        // call.
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    // The page calls a registered async method and is answered once under its callback id.
    @Test
    public void asyncMethodAnswersThePageOnce() {
        // call answers code 0 at once. The result goes separately as script that passes the
        // result's data to window.cb1 and then deletes that callback.
        assertEquals("{\"code\":0}", bridge.call("echo.twice", "{\"data\":5,\"callbackId\":\"cb1\"}"));
        assertEquals("cb1({\"code\":0,\"data\":\"55\"}.data);delete window.cb1", js());
    }

    // Only @JavascriptInterface methods of a registered namespace answer; without a callback id nothing is sent.
    @Test
    public void unmarkedOrUnknownMethodsAreRefused() {
        assertEquals("{\"code\":-1}", bridge.call("echo.hidden", "{\"data\":1,\"callbackId\":\"cb2\"}"));
        assertEquals("{\"code\":-1}", bridge.call("other.twice", "{\"data\":1,\"callbackId\":\"cb3\"}"));
        // With no callbackId the call still succeeds, but no script is evaluated.
        assertEquals("{\"code\":0}", bridge.call("echo.twice", "{\"data\":1}"));
        assertNull(js());
    }

    // After a page load callHandler waits for the page's ready signal, then the page's answer reaches the handler once.
    @Test
    public void callHandlerWaitsForReadyThenGetsTheAnswer() throws Exception {
        // Marks the bridge ready before a page load, so that the loadUrl below has readiness to
        // clear.
        bridge.ready();
        view.loadUrl("http://127.0.0.1:1/page");
        view.callHandler("doInit", new Object[]{"p"}, answers::add);
        // Held: the load cleared readiness, so nothing is dispatched until the next ready().
        assertNull(js());
        // ready() sends the held call as window._fydbridgeDispatch with its method, args and id.
        bridge.ready();
        JSONObject call = dispatched();
        assertEquals("doInit", call.getString("method"));
        assertEquals("p", call.getJSONArray("args").getString(0));
        bridge.returnValue("{\"id\":" + call.getInt("id") + ",\"data\":\"done\"}");
        // A second answer for the same id must not reach the handler again.
        bridge.returnValue("{\"id\":" + call.getInt("id") + ",\"data\":\"again\"}");
        assertEquals(Arrays.asList("done"), answers);
    }

    // A "javascript:" URL keeps the ready page; a reload (as a page load) holds calls again.
    @Test
    public void pageLoadsHoldCallsAgain() throws Exception {
        bridge.ready();
        // A javascript: URL runs inside the current page, so readiness stays and "a" goes out at
        // once.
        view.loadUrl("javascript:void(0)");
        view.callHandler("a", new Object[0], null);
        assertEquals("a", dispatched().getString("method"));
        view.reload();
        view.callHandler("b", new Object[0], null);
        // After the reload "b" is held, so the last dispatched script is still the one for "a".
        assertEquals("a", dispatched().getString("method"));
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }

    private AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    // JS alert, confirm and prompt are answered by the dialog buttons, and not once the view is destroyed.
    @Test
    public void jsDialogsAnswerThroughButtonsWhileTheViewLives() {
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        // Records what each JsResult delivers: the boolean result for alert and confirm, the typed
        // text for prompt.
        JsResult.ResultReceiver receiver = result -> answers.add(result instanceof JsPromptResult
                ? ((JsPromptResult) result).getStringResult() : result.getResult());
        // onJsAlert returns true because the client shows its own dialog; the positive button
        // answers and closes it.
        assertTrue(chrome.onJsAlert(view, "u", "hi", new JsResult(receiver)));
        assertFalse(click(DialogInterface.BUTTON_POSITIVE).isShowing());
        JsResult confirm = new JsResult(receiver);
        chrome.onJsConfirm(view, "u", "sure?", confirm);
        click(DialogInterface.BUTTON_NEGATIVE);
        // The negative button cancels the confirm, and the cancel adds nothing to answers.
        assertTrue(shadowOf(confirm).wasCancelled());
        chrome.onJsPrompt(view, "u", "name?", "x", new JsPromptResult(receiver));
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("typed");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(true, "typed"), answers);

        // After destroy, the confirm dialog's button no longer answers the JsResult, so answers
        // stays at two.
        view.destroy();
        chrome.onJsConfirm(view, "u", "sure?", new JsResult(receiver));
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, answers.size());
    }
}
