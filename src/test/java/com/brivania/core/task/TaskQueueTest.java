/*
 * Checks TaskQueue, which keeps request tasks both in memory and in PrefStore. enqueue stores a
 * task under "<queue>_<taskId>" and appends that key to "<queue>_REQUEST_QUEUE_LIST"; start()
 * sends the head task. On success the task is removed from both places; on failure it is kept and
 * retryCount rises, which sets the back-off delay. A new queue with the same name reloads the
 * stored tasks, and when a key is given the stored text does not show the URL.
 */
package com.brivania.core.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivania.core.CoreTestApp;
import com.brivania.core.util.PrefStore;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class TaskQueueTest {
    /**
     * Key passed to the three-argument constructor; the test relies only on it being non-null, so
     * that the queue takes the keyed path.
     */
    private static final String KEY = "Dg7y4LGkMM6zUsHOL+3MpqQwTXloRiy1BgU6IHNdLUA=";
    /**
     * Request lines recorded by the local server on its own threads, which is why the list is
     * synchronized.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
    private final PrefStore prefs = new PrefStore();
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    /**
     * Builds queue Q with one task t1 against a server that answers with the given status and
     * checks the stored key list. It then starts the queue and advances the main looper one second
     * so the send gets scheduled.
     */
    private TaskQueue sendOne(int status) throws Exception {
        server = CoreTestApp.server(status, "ok", seen);
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        TaskQueue queue = new TaskQueue("Q");
        queue.enqueue(new Task("t1", CoreTestApp.url(server, "/log"), params));
        assertEquals(Collections.singletonList("Q_t1"), prefs.getStringList("Q_REQUEST_QUEUE_LIST"));
        queue.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return queue;
    }

    @Test
    public void successRemovesTaskFromMemoryAndStorage() throws Exception {
        TaskQueue queue = sendOne(200);
        // The send completes asynchronously, so the test polls until the queue head is empty.
        CoreTestApp.await(() -> queue.peekTask() == null);
        // The server records the method, the path and the form body, which shows the params went
        // as a POST body.
        assertEquals("POST /log a=1", seen.get(0));
        assertTrue(prefs.getStringList("Q_REQUEST_QUEUE_LIST").isEmpty());
        assertNull(prefs.getString("Q_t1"));
    }

    @Test
    public void failureKeepsTaskAndBacksOff() throws Exception {
        TaskQueue queue = sendOne(500);
        Task task = queue.peekTask();
        // After one failed attempt retryCount is 1, and only one request reached the server, so no
        // retry was sent within the second the looper advanced.
        CoreTestApp.await(() -> queue.retryCount == 1);
        assertEquals(1, seen.size());
        // Failure leaves the very same Task object at the head of the queue.
        assertSame(task, queue.peekTask());
        assertEquals(Collections.singletonList("Q_t1"), prefs.getStringList("Q_REQUEST_QUEUE_LIST"));

        // Pairs of retryCount and expected retryDelay. The delay is 1000 up to 10 retries, 10000
        // at 11, 20000 at 21 and 30000 at 31; increaseRetry is called until each count is reached.
        int[][] delays = {{10, 1000}, {11, 10000}, {21, 20000}, {31, 30000}};
        for (int[] step : delays) {
            while (queue.retryCount < step[0]) queue.increaseRetry();
            assertEquals(step[1], CoreTestApp.get(queue, "retryDelay"));
        }
        // resetRetry brings the delay back to the first step, 1000.
        queue.resetRetry();
        assertEquals(1000, CoreTestApp.get(queue, "retryDelay"));
    }

    @Test
    public void newQueueReloadsStoredTasksAndRefusesIncompleteOnes() {
        // Runs once without a key and once with KEY, each under its own queue name so their stored
        // lists stay apart.
        for (String key : new String[]{null, KEY}) {
            String name = "R" + (key == null ? "plain" : "enc");
            Map<String, String> params = new HashMap<>();
            params.put("b", "2");
            TaskQueue queue = new TaskQueue(name, key, null);
            queue.enqueue(new Task("t", "http://127.0.0.1:1/x", params));
            // A null id, an empty URL and a null task are each refused, so the stored list holds
            // only t.
            queue.enqueue(new Task(null, "http://127.0.0.1:1/x", params));
            queue.enqueue(new Task("n", "", params));
            queue.enqueue(null);
            assertEquals(1, prefs.getStringList(name + "_REQUEST_QUEUE_LIST").size());
            // The stored task text contains the URL host only when no key was given.
            assertEquals(key == null, prefs.getString(name + "_t").contains("127.0.0.1"));

            // A second queue with the same name reads the task back from PrefStore, with the id,
            // URL and params that were enqueued.
            Task reloaded = new TaskQueue(name, key, null).peekTask();
            assertEquals("t", reloaded.getTaskId());
            assertEquals("http://127.0.0.1:1/x", reloaded.getUrl());
            assertEquals(params, reloaded.getParams());
        }
    }
}
