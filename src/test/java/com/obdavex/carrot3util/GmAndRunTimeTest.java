/*
 * Checks that connectGM starts FYServiceActivity with the player id as both player_id and open_id
 * and with game_version "1". It also checks that getRunTimeSinceStartUp counts whole seconds of
 * SystemClock.elapsedRealtime.
 */
package com.obdavex.carrot3util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import com.brivania.core.CoreTestApp;
import com.brivania.core.trace.TraceReporter;
import com.brivania.service.activity.FYServiceActivity;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;

/** Customer service for the player, and the run time in seconds. */
public class GmAndRunTimeTest extends GameLayerRun {

    @After
    public void freshTraceReporter() {
        // The test nulls the queue inside the TraceReporter singleton. Clearing the static
        // instance afterwards makes the next getInstance build a fresh reporter.
        CoreTestApp.setStatic(TraceReporter.class, "instance", null);
    }

    @Test
    public void connectGmOpensCustomerServiceForThePlayer() throws Exception {
        // the trace log URL is a fixed host with no dev setting: this test keeps the trace unsent
        Field queue = TraceReporter.class.getDeclaredField("queue");
        queue.setAccessible(true);
        queue.set(TraceReporter.getInstance(), null);

        FYSdkHelper.connectGM();
        Intent service = shadowOf(act).getNextStartedActivity();
        assertEquals(FYServiceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(ShareHelper.getPlayerID(), service.getStringExtra("player_id"));
        assertEquals(ShareHelper.getPlayerID(), service.getStringExtra("open_id"));
        assertEquals("1", service.getStringExtra("game_version"));
    }

    @Test
    public void runTimeSinceStartUpIsInSeconds() {
        int before = ShareHelper.getRunTimeSinceStartUp();
        // idleFor advances Robolectric's clock by exactly 7000 ms, so a reading of 100 becomes
        // 107.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(before + 7, ShareHelper.getRunTimeSinceStartUp());
        // The value is the whole-second quotient, so an elapsedRealtime of 7999 ms reads as 7.
        assertEquals(SystemClock.elapsedRealtime() / 1000, ShareHelper.getRunTimeSinceStartUp());
    }
}
