/*
 * Drives WebviewHelper, whose initWebview, updateURL and removeWebview calls take effect only
 * after the main looper is idled. The checks cover several points. The web view sits in a
 * container under the activity's content view, sized by the given width and height. A later URL
 * replaces the first. Removal clears the static webView, detaches it, and moves focus to the
 * engine's Cocos2dxGLSurfaceView. Finally, the client loads only the policy, bundled policy and
 * loop pages in place, while any other URL is handed out as an ACTION_VIEW intent.
 */
package com.obdavex.carrot3util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

/** The in-game web view over the engine's view. */
public class InGameWebViewTest extends GameLayerRun {

    @Test
    public void webViewOpensUpdatesAndCloses() {
        // Nothing listens on port 1; the shadow only records the URL and never fetches it.
        WebviewHelper.initWebview("http://127.0.0.1:1/notice.html", 10, 20, 600, 400);
        shadowOf(getMainLooper()).idle();
        WebView web = WebviewHelper.webView;
        FrameLayout box = WebviewHelper.webContainer;
        // The container is added to android.R.id.content, the same parent addContentView uses
        // below.
        assertSame(act.findViewById(android.R.id.content), box.getParent());
        assertSame(box, web.getParent());
        // Only width and height are checked here; the offsets 10 and 20 are not asserted.
        assertEquals(600, box.getLayoutParams().width);
        assertEquals(400, box.getLayoutParams().height);
        assertEquals("http://127.0.0.1:1/notice.html", shadowOf(web).getLastLoadedUrl());

        WebviewHelper.updateURL("http://127.0.0.1:1/notice2.html");
        shadowOf(getMainLooper()).idle();
        assertEquals("http://127.0.0.1:1/notice2.html", shadowOf(web).getLastLoadedUrl());

        // A second focusable view takes focus first, so the last assertion shows that
        // removeWebview moves focus to the engine view rather than leaving it where it was.
        View other = new View(act);
        other.setFocusable(true);
        act.addContentView(other, new ViewGroup.LayoutParams(10, 10));
        assertTrue(other.requestFocus());
        WebviewHelper.removeWebview();
        shadowOf(getMainLooper()).idle();
        assertNull(WebviewHelper.webView);
        assertNull(web.getParent());
        assertTrue(Cocos2dxGLSurfaceView.getInstance().isFocused());
    }

    @Test
    public void onlyTheThreeGamePagesLoadInPlace() {
        WebviewHelper.initWebview("http://127.0.0.1:1/notice.html", 0, 0, 600, 400);
        shadowOf(getMainLooper()).idle();
        WebView web = WebviewHelper.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning false lets the WebView load the page itself. None of the three in-place pages
        // starts an activity, as checked after the third.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://cdn.game.example/policy/index.html"));
        assertFalse(client.shouldOverrideUrlLoading(web, "file:///android_asset/HtmlRes/private_policy.html"));
        assertFalse(client.shouldOverrideUrlLoading(web, "http://cdn.game.example/loop/lb3/android.html"));
        assertNull(shadowOf(act).getNextStartedActivity());
        // Returning true means the client handled the URL by starting an ACTION_VIEW intent for
        // that same address.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:1/shop.html"));
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://127.0.0.1:1/shop.html"), view.getData());
    }
}
