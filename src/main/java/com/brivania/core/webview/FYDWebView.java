/*
 * A WebView with a two-way JavaScript bridge. The page calls native code through the object
 * registered as _fydbridge. call invokes an annotated method on a namespace object added with
 * addJavascriptObject, returnValue delivers the page's answer to a pending callHandler, and ready
 * flushes scripts queued before the page was ready. Native code calls the page with callHandler,
 * which numbers each call and keeps its callback in handlerMap until the reply with that id
 * arrives. Loading, reloading and script evaluation are moved onto the main thread, and
 * setWebChromeClient only stores the delegate that JsDialogChromeClient forwards to.
 */
package com.brivania.core.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * JS桥WebView。页面通过 window._fydbridge 与本地通信：
 * call("namespace.method", '{"data":..,"callbackId":"cb"}') 调用本地异步方法，结果以 cb(data) 返回；
 * returnValue('{"id":n,"data":..}') 回复 callHandler；ready() 表示页面已就绪。
 * callHandler 在页面中执行 window._fydbridgeDispatch({"method":..,"args":[..],"id":n})。
 */
public class FYDWebView extends WebView {

    boolean active = true;
    /**
     * Scripts from callHandler wait here until the page calls ready; once ready has set it to
     * null, scripts run at once.
     */
    List<String> pendingList = new ArrayList<>();
    /**
     * Delegate set through setWebChromeClient; JsDialogChromeClient forwards some events to it
     * when it is not null.
     */
    WebChromeClient chromeClient;
    /**
     * Namespace to bridge object; a method name without a dot is looked up under "".
     */
    private final Map<String, Object> javascriptObjects = new HashMap<>();
    /**
     * Pending callHandler callbacks keyed by id; a concurrent map because replies arrive on the
     * WebView's bridge thread, not the main thread.
     */
    private final Map<Integer, ResultCallback> handlerMap = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Next callHandler id, starting at 0 and advanced under the instance lock.
     */
    private int callID = 0;

    public FYDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addJavascriptInterface(new InnerJavascriptInterface(this), "_fydbridge");
        // Calls super because the overridden setWebChromeClient only stores a delegate; this
        // client is the one the WebView itself uses.
        super.setWebChromeClient(new JsDialogChromeClient(this));
    }

    private void runOnMainThread(Runnable task) {
        // Runs inline on the main thread and posts otherwise, so these methods may be called from
        // any thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        runOnMainThread(new UrlLoadTask(this, url, additionalHttpHeaders));
    }

    @Override
    public void reload() {
        runOnMainThread(new ResetTask(this));
    }

    void loadJavascriptUrl(String url, Map headers) {
        loadPageUrl(url, headers);
    }

    /**
     * Calls super so the load is not routed back through the overridden loadUrl and posted again;
     * no headers selects the one-argument form.
     */
    void loadPageUrl(String url, Map headers) {
        if (headers == null) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, headers);
        }
    }

    void resetPage() {
        // super.reload is used because the overridden reload posts a task instead of reloading.
        super.reload();
    }

    public void runJavascript(final String script) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // No result callback is given, so the value of the script is discarded.
                evaluateJavascript(script, null);
            }
        });
    }

    public void addJavascriptObject(Object object, String namespace) {
        // A later object with the same namespace replaces the earlier one.
        javascriptObjects.put(namespace, object);
    }

    /**
     * Synchronized with ready, so each script is either queued before the flush or run directly,
     * never lost between the two. Ids rise by one per call, e.g. the third call sends
     * {"method":m,"args":[..],"id":2}; a null handler still uses up an id but registers nothing.
     */
    public synchronized void callHandler(String method, Object[] args, ResultCallback handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("method", method);
            json.put("args", new JSONArray(Arrays.asList(args)));
            json.put("id", callID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (handler != null) {
            handlerMap.put(callID, handler);
        }
        callID++;
        String script = "window._fydbridgeDispatch(" + json + ");";
        if (pendingList != null) {
            pendingList.add(script);
        } else {
            runJavascript(script);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        chromeClient = client;
    }

    @Override
    public void destroy() {
        active = false;
        super.destroy();
    }

    /**
     * Exposed to the page as window._fydbridge; its annotated methods are called on the WebView's
     * bridge thread.
     */
    static class InnerJavascriptInterface {

        final FYDWebView webView;

        InnerJavascriptInterface(FYDWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            // Everything before the last dot picks the namespace and the rest the method, so
            // "pay.start" gives namespace "pay" and method "start", while "start" alone uses
            // namespace "".
            int dot = methodName.lastIndexOf('.');
            Object object = webView.javascriptObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
            try {
                JSONObject args = new JSONObject(argStr);
                // Only public methods taking exactly (Object, JsCallback) and carrying
                // @JavascriptInterface are invoked; an unknown namespace, a missing method or bad
                // JSON all end in code -1.
                Method method = object.getClass().getMethod(methodName.substring(dot + 1), Object.class, JsCallback.class);
                if (method.isAnnotationPresent(JavascriptInterface.class)) {
                    // "data" is passed as is, null when absent, and the callback is bound to
                    // "callbackId", null when absent.
                    method.invoke(object, args.opt("data"), new JsCallbackFunction(this, args.optString("callbackId", null)));
                    // Code 0 only means the method was invoked; its result reaches the page later
                    // through the callback.
                    return "{\"code\":0}";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "{\"code\":-1}";
        }

        @JavascriptInterface
        public void returnValue(String answer) {
            try {
                JSONObject json = new JSONObject(answer);
                // Removing the entry means a second reply with the same id is ignored; a reply
                // without "data" is delivered as "", and one without "id" is dropped.
                ResultCallback handler = webView.handlerMap.remove(json.getInt("id"));
                if (handler != null) {
                    handler.onResult(json.optString("data"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void ready() {
            // Takes the same lock as callHandler, so no script can be queued after this flush.
            synchronized (webView) {
                if (webView.pendingList != null) {
                    for (String script : webView.pendingList) {
                        // Queued scripts run in the order they were added.
                        webView.runJavascript(script);
                    }
                }
                webView.pendingList = null;
            }
        }
    }
}
