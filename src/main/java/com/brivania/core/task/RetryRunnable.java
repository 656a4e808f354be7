/*
 * Runs after each delay: it sends the head task if there is one, or otherwise marks the queue
 * stopped so that start can begin a new loop.
 */
package com.brivania.core.task;

class RetryRunnable implements Runnable {
    final TaskQueue queue;

    RetryRunnable(TaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        Task pendingTask = queue.peekTask();
        if (pendingTask != null) {
            queue.send(pendingTask);
        } else {
            queue.running = false;
        }

    }
}
