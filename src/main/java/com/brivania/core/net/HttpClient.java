/*
 * Runs HTTP requests on a shared cached thread pool and hands the outcome back on the main thread
 * through HttpCallback. buildQuery form-encodes the parameter map once, on the calling thread.
 * send then either appends that query to the URL or writes it as a POST body, depending on its
 * post flag. request takes the flag from the mode field (1 means POST, any other value GET), while
 * post always sends POST. Each request opens and disconnects its own HttpURLConnection, so the
 * only state shared between requests is the static executor.
 */
package com.brivania.core.net;

import android.os.Handler;
import android.os.Looper;

import com.brivania.core.util.LogUtil;
import com.brivania.core.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求: mode 0 GET, 1 POST(表单)
 */
public class HttpClient {

    /**
     * Used for both the connect and the read timeout, in milliseconds, so each phase may take up
     * to 15 s.
     */
    private static final int TIMEOUT = 15000;
    /**
     * One static pool serves every instance; a cached pool starts a new thread when none is idle,
     * so concurrent requests run side by side.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Read by request at call time: 1 selects POST, any other value selects GET.
     */
    private int mode;

    public HttpClient(int mode) {
        this.mode = mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void request(String url, Map params, HttpCallback callback) {
        send(url, params, mode == 1, callback);
    }

    public void post(String url, Map params, HttpCallback callback) {
        send(url, params, true, callback);
    }

    private void send(final String url, final Map params, final boolean post, final HttpCallback callback) {
        // Encoded before the hand-off to the pool, so later changes to the map do not affect a
        // request already sent.
        final String query = buildQuery(params);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String body = null;
                Map headers = null;
                HttpURLConnection connection = null;
                try {
                    String target = url;
                    // For GET the query is joined with '&' when the URL already has a '?',
                    // otherwise with '?'; e.g. "a/b?x=1" plus "k=v" gives "a/b?x=1&k=v". An empty
                    // query leaves the URL as it is.
                    if (!post && query.length() > 0) {
                        target = url + (url.contains("?") ? "&" : "?") + query;
                    }
                    connection = (HttpURLConnection) new URL(target).openConnection();
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    if (post) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        // POST always writes the body, so an empty parameter map still sends a
                        // zero-length form.
                        OutputStream out = connection.getOutputStream();
                        out.write(query.getBytes("UTF-8"));
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    // Only 2xx counts as success; other codes still read the error stream so the
                    // callback gets the server's body, and read turns a null error stream into a
                    // null body.
                    success = code >= 200 && code < 300;
                    headers = connection.getHeaderFields();
                    InputStream in = success ? connection.getInputStream() : connection.getErrorStream();
                    body = read(in);
                } catch (Exception e) {
                    LogUtil.logInfo("request failed:" + url + " " + e);
                    success = false;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Copied into finals so that the main-thread Runnable can capture them.
                final boolean result = success;
                final String response = body;
                final Map responseHeaders = headers;
                // The callback runs on the main looper for success and failure alike; with a null
                // callback the request is sent and its result dropped.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResponse(result, response, responseHeaders);
                        }
                    }
                });
            }
        });
    }

    /**
     * Joins the entries as key=value pairs separated by '&', URL-encoding both sides; a null value
     * becomes empty, so {a=1, b=null} gives "a=1&b=" in the map's iteration order. A null map
     * gives "".
     */
    private static String buildQuery(Map params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        Iterator<Map.Entry> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            builder.append(StringUtils.encode(String.valueOf(entry.getKey())));
            builder.append("=");
            builder.append(StringUtils.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
            if (iterator.hasNext()) {
                builder.append("&");
            }
        }
        return builder.toString();
    }

    /**
     * Drains the stream in 4 KB chunks, closes it, and decodes the bytes as UTF-8; a null stream
     * gives null rather than "".
     */
    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * Receives the 2xx flag, the decoded body (possibly null) and the response header map, always
     * on the main thread.
     */
    public interface HttpCallback {
        void onResponse(boolean success, String body, Map headers);
    }
}
