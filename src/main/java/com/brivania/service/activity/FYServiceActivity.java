/*
 * Hosts a full-screen web page for an in-game service. onCreate copies player and game details
 * from the launching Intent extras into package-visible fields, sets up the AdvancedWebView with
 * JavaScript on and caching off, exposes a JsBridge to page script, and posts a UrlLoader to start
 * the first load. WebViewListener later reads those same fields to build the doInit payload
 * whenever a page finishes, and it toggles the back button as history changes. The activity
 * registers itself in ListenerRegistry so that page script can show or hide the back button. On
 * destroy it unregisters itself and wipes all cookies.
 */
package com.brivania.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivania.core.util.LogUtil;
import com.brivania.core.util.ResourceUtil;
import com.brivania.core.util.StringUtils;
import com.brivania.service.callback.ListenerRegistry;
import com.brivania.service.callback.ShowBackListener;
import com.brivania.service.jsbridge.JsBridge;
import com.brivania.service.widget.ActivityConfigurer;
import com.brivania.service.widget.AdvancedWebView;
import com.brivania.service.widget.LanguageUtils;

public class FYServiceActivity extends Activity implements View.OnClickListener, ShowBackListener {
    /**
     * Package-visible so the helper runnables and WebViewListener in this package can reach it
     * directly; it is assigned in onCreate, so any use before that sees null.
     */
    AdvancedWebView webView;

    private FrameLayout videoContainer;
    /**
     * Shown or hidden by ShowBackButtonTask, HideBackButtonTask and WebViewListener.onPageStarted;
     * clicking it steps the web view back one page.
     */
    Button backButton;

    /**
     * Launch values copied from the Intent extras in onCreate; WebViewListener sends each one to
     * the page in the doInit payload, with null sent as an empty string.
     */
    String appId;
    String source;
    String openId;
    String channelId;
    String language;
    String gameVersion;
    String deviceModel;
    String os;
    String osVersion;
    String serverId;
    String serverName;
    String playerId;
    String playerName;
    String playerLevel;
    String playerLevelVip;
    String sign;
    TextView titleView;
    private TextView backGameView;

    private int displayMode = 1;
    /**
     * System language read on the latest onResume, compared there against the language passed at
     * launch.
     */
    private String currentLanguage;
    private String lastValue = "";

    /**
     * Order matters here: the no-title request must come before setContentView, and every
     * findViewById below needs the layout already inflated.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        //定义全屏参数
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        //设置当前窗体为全屏显示
        getWindow().setFlags(flag, flag);
        setContentView(ResourceUtil.getLayoutResource("fyservicewebview"));

        // Registering in the singleton replaces any earlier listener, so JsBridge showBack
        // requests now reach this instance.
        ActivityConfigurer.configure(FYServiceActivity.this);
        ListenerRegistry.getInstance().setListener(this);
        // View ids come from string names passed to LanguageUtils, so each name here must match an
        // id in the inflated layout.
        webView = (AdvancedWebView) findViewById(LanguageUtils.getViewId(this, "fyadvancewebview"));
        backButton = (Button) findViewById(LanguageUtils.getViewId(this, "fysurlback"));
        titleView = (TextView) findViewById(LanguageUtils.getViewId(this, "fystitle"));
        backGameView = (TextView) findViewById(LanguageUtils.getViewId(this, "fybackgame"));
        videoContainer = (FrameLayout) findViewById(LanguageUtils.getViewId(this, "flVideoContainer"));


        backButton.setOnClickListener(this);
        backGameView.setOnClickListener(this);
        // Every key is read as a String, and a missing key leaves its field null. The two level
        // values come from the keys player_lever and player_lever_vip, but the payload sends them
        // as player_level and player_level_vip.
        appId = this.getIntent().getExtras().getString("app_id");
        source = this.getIntent().getExtras().getString("source");
        openId = this.getIntent().getExtras().getString("open_id");
        channelId = this.getIntent().getExtras().getString("channel_id");
        language = this.getIntent().getExtras().getString("language");
        gameVersion = this.getIntent().getExtras().getString("game_version");
        deviceModel = this.getIntent().getExtras().getString("device_model");
        osVersion = this.getIntent().getExtras().getString("os_version");
        os = this.getIntent().getExtras().getString("os");
        serverId = this.getIntent().getExtras().getString("server_id");
        serverName = this.getIntent().getExtras().getString("server_name");
        playerId = this.getIntent().getExtras().getString("player_id");
        playerName = this.getIntent().getExtras().getString("player_name");
        playerLevel = this.getIntent().getExtras().getString("player_lever");
        playerLevelVip = this.getIntent().getExtras().getString("player_lever_vip");
        sign = this.getIntent().getExtras().getString("sign");


        // JavaScript must be on because the page talks to the bridge and receives the doInit call;
        // with app cache off and LOAD_NO_CACHE, each load fetches fresh content.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);

        // Page script reaches the bridge under the name FYServiceJSInterface; its asynHandler
        // serves the getSourceSign and showBack actions.
        webView.addJavascriptObject(new JsBridge(), "FYServiceJSInterface");

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setMixedContentAllowed(false);
        }

        // A Handler created on the main thread posts to the main looper, so the load runs only
        // after onCreate returns and the chrome client and page listener below are already in
        // place.
        new Handler().post(new UrlLoader(this, webView));

        // Handles full-screen video. onShowCustomView swaps the web view for the container holding
        // the supplied view, and onHideCustomView shows the web view again and empties the
        // container.
        webView.setWebChromeClient(new WebChromeClient() {
            CustomViewCallback customViewCallback;

            @Override
            public void onCloseWindow(WebView window) {
            }


            @Override
            public void onHideCustomView() {
                webView.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                videoContainer.removeAllViews();
                super.onHideCustomView();
            }

            @Override
            public void onReceivedTitle(WebView view, final String title) {
                super.onReceivedTitle(view, title);

                // runOnUiThread keeps the title update on the main thread and runs it at once if
                // already there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleView.setText(title);
                    }
                });
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                webView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                videoContainer.addView(view);
                customViewCallback = callback;
                super.onShowCustomView(view, callback);

            }


        });


        // Hands the web view this activity and the listener that drives the back button and the
        // doInit call.
        webView.setListener(this, new WebViewListener(this));


    }


    /**
     * JsBridge calls this from the bridge thread, so the visibility change goes to the UI thread
     * through one of the two task classes.
     */
    @Override
    public void setBackButtonVisible(boolean visible) {
        LogUtil.logDebug(visible);
        runOnUiThread(visible ? new ShowBackButtonTask(this) : new HideBackButtonTask(this));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onResume() {
        super.onResume();
        // If the language passed at launch differs from the current system language, the activity
        // closes rather than resume a page in the old language; an empty launch language skips the
        // check.
        if (this.webView != null) {
            webView.onResume();
            if (!StringUtils.isEmpty(this.language)) {
                this.currentLanguage = LanguageUtils.getCurrentLanguage();
                if (!currentLanguage.equals(this.language)) {
                    this.finish();
                }
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is forwarded to the web view, which handles any request it
        // started.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        // The registry is cleared only if it still points at this instance, so a newer activity
        // that registered since then keeps its place.
        if (ListenerRegistry.getInstance().getListener() == this) {
            ListenerRegistry.getInstance().setListener(null);
        }
        // Cookies are removed with CookieManager from Lollipop onward and through
        // CookieSyncManager before that, so no web session outlives the activity.
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
            CookieManager.getInstance().removeAllCookies(null);

        } else {
            CookieSyncManager.createInstance(this);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }


    }

    @Override
    public void onClick(View v) {

        // The clicked view is matched against ids looked up by name. Close and back-to-game both
        // destroy the web view and finish the activity, back steps back through web history, and
        // refresh reloads the page.
        if (v.getId() == LanguageUtils.getViewId(this, "adrelayoutClose")
                || v.getId() == LanguageUtils.getViewId(this, "adbuttonclose")) {
            webView.destroy();
            FYServiceActivity.this.finish();
            return;
        }
        if (v.getId() == LanguageUtils.getViewId(this, "fysurlback")) {
            webView.goBack();
            return;
        }
        if (v.getId() == LanguageUtils.getViewId(this, "fybackgame")) {
            webView.destroy();
            FYServiceActivity.this.finish();
            return;
        }
        if (v.getId() == LanguageUtils.getViewId(this, "adbuttonshuaxin")) {
            webView.reload();
            return;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape forces fullscreen and portrait forces non-fullscreen. Each case clears the
        // opposite flag first, so the two flags are never set together; other orientations leave
        // the window flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
            //横屏
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            break;
            case Configuration.ORIENTATION_PORTRAIT:
            //竖屏
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            break;
        }

    }


}
