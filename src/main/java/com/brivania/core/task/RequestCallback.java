/*
 * Handles the result of one queued request. On success it removes the task from memory and storage
 * and resets the backoff; on failure it lengthens the backoff. In both cases the listener gets the
 * result, and the next run is posted, which keeps the queue looping.
 */
package com.brivania.core.task;

import com.brivania.core.net.HttpClient;

import java.util.Map;

class RequestCallback implements HttpClient.HttpCallback {
    final TaskQueue queue;
    final Task task;

    RequestCallback(TaskQueue queue, Task task) {
        this.queue = queue;
        this.task = task;
    }

    @Override
    public void onResponse(boolean success, String response, Map headers) {
        if (success) {
            queue.completeTask(queue.buildKey(task.getTaskId()));
            queue.resetRetry();
        } else {
            queue.increaseRetry();
        }

        if (queue.callback != null) {
            // The count is queue-wide, so after a success the listener sees 0.
            task.setRetries(queue.retryCount);
            queue.callback.onResult(success, response, headers, task);
        }

        queue.scheduleNext();
    }
}
