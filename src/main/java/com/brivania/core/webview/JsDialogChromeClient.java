/*
 * Shows the page's alert, confirm and prompt as native dialogs that cannot be dismissed by back or
 * outside taps, and forwards title, full-screen custom view and file-chooser events to the
 * delegate stored in FYDWebView.chromeClient. Each dialog handler returns true, telling the
 * WebView the dialog is handled here, and passes the JsResult to a click listener; the page's
 * script waits until that result is confirmed or cancelled. Callbacks not overridden here keep
 * WebChromeClient's default behaviour and never reach the delegate.
 */
package com.brivania.core.webview;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * FYDWebView 自己的 WebChromeClient：JS 的 alert/confirm/prompt 以对话框显示，其余交给 setWebChromeClient 设置的客户端。
 */
class JsDialogChromeClient extends WebChromeClient {

    /**
     * Supplies the dialog context and the delegate client.
     */
    final FYDWebView webView;

    JsDialogChromeClient(FYDWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Not cancelable, so the OK button is the only way out of the dialog and the result is
        // released only through its listener.
        new AlertDialog.Builder(webView.getContext()).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new JsAlertClickListener(this, result)).show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // One listener object is attached to both the OK and Cancel buttons.
        JsConfirmClickListener listener = new JsConfirmClickListener(this, result);
        new AlertDialog.Builder(webView.getContext()).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The field starts with the page's default value, and the listener receives this EditText
        // together with the result.
        EditText input = new EditText(webView.getContext());
        input.setText(defaultValue);
        JsPromptClickListener listener = new JsPromptClickListener(this, result, input);
        new AlertDialog.Builder(webView.getContext()).setMessage(message).setView(input).setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).show();
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // With no delegate set the event is dropped.
        if (webView.chromeClient != null) {
            webView.chromeClient.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (webView.chromeClient != null) {
            webView.chromeClient.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (webView.chromeClient != null) {
            webView.chromeClient.onHideCustomView();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // With no delegate this returns false, which tells the WebView no chooser was shown for
        // this request.
        return webView.chromeClient != null && webView.chromeClient.onShowFileChooser(view, filePathCallback, fileChooserParams);
    }
}
