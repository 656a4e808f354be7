/*
 * Extends the bridge WebView for a hosted page. setListener routes page start, finish, errors,
 * downloads and links to other hosts to a PageListener, and stores the activity used for file
 * picking. setWebChromeClient wraps the given client, forwarding titles and custom views but
 * handling file choosers itself by starting a picker for result and keeping the page's callback in
 * fileCallback. The hosting activity must pass its results to onActivityResult, which returns the
 * picked files to the page and clears the callback, and setListener must run before any chooser
 * opens.
 */
package com.brivania.service.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivania.core.webview.FYDWebView;

/**
 * 客服页面的WebView：页面事件、外部链接和下载交给 PageListener，文件选择经由 Activity 返回给页面。
 */
public class AdvancedWebView extends FYDWebView {

    public interface PageListener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String userAgent, String contentDisposition, long contentLength, String mimetype, String contentEncoding);

        void onExternalPageRequest(String url);
    }

    /**
     * Passed to startActivityForResult and checked in onActivityResult to pick out the picker's
     * result.
     */
    static final int REQUEST_CODE_FILE_PICKER = 51426;
    Activity activity;
    /**
     * Callback of the file chooser now open, or null when none is pending.
     */
    ValueCallback<Uri[]> fileCallback;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Activity activity, final PageListener listener) {
        this.activity = activity;
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onPageError(errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link on the same host as the current page loads in place (false lets the
                // WebView continue); a link to any other host goes to the listener and is not
                // loaded here. With no current URL the host compared is null, so only links
                // without a host load then.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
                    return false;
                }
                listener.onExternalPageRequest(url);
                return true;
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The platform callback has no content encoding, so null is passed; note that the
                // listener takes the length before the mime type.
                listener.onDownloadRequested(url, userAgent, contentDisposition, contentLength, mimetype, null);
            }
        });
    }

    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        // super here is FYDWebView's setter, which only stores this wrapper as the delegate that
        // JsDialogChromeClient forwards to, so only title, custom-view and file-chooser events
        // reach it.
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                client.onReceivedTitle(view, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                client.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Only one chooser is kept pending: an earlier callback is answered with null
                // first so it is not left unanswered.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = filePathCallback;
                try {
                    // Uses the activity stored by setListener; the intent comes from the page's
                    // chooser parameters.
                    activity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_CODE_FILE_PICKER);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // No app can handle the intent, so the callback is dropped and false tells the
                    // WebView no chooser was shown.
                    fileCallback = null;
                    return false;
                }
            }
        });
    }

    public void setMixedContentAllowed(boolean allowed) {
        // ALWAYS_ALLOW lets an https page load http sub-resources; NEVER_ALLOW blocks them.
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes are ignored, so the activity can forward all its results here;
        // parseResult gives null for a cancelled pick, which the page receives as no files.
        if (requestCode == REQUEST_CODE_FILE_PICKER && fileCallback != null) {
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            fileCallback = null;
        }
    }
}
