/*
 * Drives the floating ball through Robolectric: setUp clears the FloatWindow and AppContext
 * singletons, initializes AppContext with the test application, shows the ball over a new
 * activity's decor view and counts taps through the click listener. Each test sends raw
 * MotionEvents to the popup's root view and reads the window position back from that view's
 * WindowManager.LayoutParams. Positions are the ball's top-left corner, while touches give its
 * center.
 */
package com.brivania.debuger.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.brivania.core.CoreTestApp;
import com.brivania.core.base.AppContext;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatWindowTest {

    private FloatWindow ball;
    private View decor;
    private int clicks;

    @Before
    public void setUp() throws Exception {
        // Both singletons are nulled first so no instance, position or listener carries over from
        // an earlier test.
        CoreTestApp.setStatic(AppContext.class, "instance", null);
        FloatWindow.instance = null;
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ball = FloatWindow.getInstance();
        ball.showAtLocation(game.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        ball.setClickListener(() -> clicks++);
        decor = ball.getContentView().getRootView();
    }

    private void touch(int action, float x, float y) {
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void assertAt(int x, int y) {
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) decor.getLayoutParams();
        assertEquals(x + "," + y, p.x + "," + p.y);
        assertEquals(ball.size, p.width);
    }

    // Dragging follows the finger within top and bottom, release snaps, a quick press taps.
    @Test
    public void dragFollowsFingerSnapsAndTaps() {
        // The finger sits at the ball's center, so a move to (100, 200) puts the top-left at (100
        // - half, 200 - half).
        int half = ball.size / 2;
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 100, 200);
        assertAt(100 - half, 200 - half);
        // y = half - 1 would put the top at -1, which is clamped to 0; the next move, one past the
        // bottom, clamps the top to screenHeight - size.
        touch(MotionEvent.ACTION_MOVE, 120, half - 1);
        assertAt(120 - half, 0);
        touch(MotionEvent.ACTION_MOVE, 120, ball.screenHeight - half + 1);
        assertAt(120 - half, ball.screenHeight - ball.size);
        // Release one pixel left of the middle snaps x to 0 and takes y from the release point
        // (200 - half); it counts as a tap since the press was not made longer.
        touch(MotionEvent.ACTION_UP, ball.screenWidth / 2 - 1, 200);
        assertAt(0, 200 - half);
        assertTrue(ball.onLeft);
        assertEquals(1, clicks);
    }

    @Test
    public void slowPressSnapsRightWithoutTap() {
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        // Moving the recorded press start 150 ms earlier makes this release a slow press, so no
        // tap is counted.
        ball.downTime -= 150;
        touch(MotionEvent.ACTION_UP, ball.screenWidth / 2 + 1, 300);
        assertAt(ball.screenWidth - ball.size, 300 - ball.size / 2);
        assertFalse(ball.onLeft);
        assertEquals(0, clicks);
    }
}
