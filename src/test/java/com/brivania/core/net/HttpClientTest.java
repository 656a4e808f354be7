/*
 * Checks that HttpClient reports failure to its callback when nothing answers at the target URL,
 * and that it delivers that callback on the main looper.
 */
package com.brivania.core.net;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.brivania.core.CoreTestApp;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class HttpClientTest {

    @Test
    public void noConnectionAnswersFailureOnMainThread() throws Exception {
        // A one-element array lets the lambda store the result: the success flag, then whether the
        // callback ran on the main looper, for example "false true".
        final String[] answer = new String[1];
        new HttpClient(0).request(CoreTestApp.CLOSED_URL, Collections.singletonMap("a", "1"),
                (success, body, headers) -> answer[0] = success + " " + (Looper.myLooper() == Looper.getMainLooper()));
        // The request runs off the calling thread, so the test polls until the callback has
        // written its answer.
        CoreTestApp.await(() -> answer[0] != null);
        assertEquals("false true", answer[0]);
    }
}
