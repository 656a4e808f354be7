/*
 * A persistent first-in, first-out queue of HTTP tasks that sends one task at a time and retries
 * the head until it succeeds. Keys take the form queueName_taskId. They are kept in memory as an
 * ordered list plus a map, and in PrefStore, so the constructor reloads pending work. start posts
 * a RetryRunnable, each send ends in RequestCallback, and that callback posts the next run after
 * retryDelay. An optional encryption key makes the stored task maps encrypted.
 */
package com.brivania.core.task;

import android.os.Handler;
import android.os.Looper;

import com.brivania.core.net.HttpClient;
import com.brivania.core.util.LogUtil;
import com.brivania.core.util.PrefStore;
import com.brivania.core.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskQueue {
    private String queueName;
    private String encryptionKey;
    private ArrayList<String> taskIds;
    private Map<String, Task> tasks;
    private PrefStore prefStore;
    /**
     * Package-visible so RequestCallback and RetryRunnable can read and update it.
     */
    TaskCallback callback;
    /**
     * Set to true by start and back to false when RetryRunnable finds the queue empty. This stops
     * a second loop from starting.
     */
    boolean running;
    /**
     * The delay in milliseconds for postDelayed. It starts at 1000 and changes only through
     * increaseRetry and resetRetry.
     */
    private int retryDelay;
    int retryCount;
    private Handler handler;
    private HttpClient httpClient;

    public TaskQueue(String name) {
        this(name, null, null);
    }

    public TaskQueue(String name, TaskCallback callback) {
        this(name, null, callback);
    }

    public TaskQueue(String name, String encryptionKey, TaskCallback callback) {
        this.queueName = name;
        this.encryptionKey = encryptionKey;
        this.callback = callback;
        this.taskIds = new ArrayList();
        this.tasks = new HashMap();
        this.running = false;
        this.retryDelay = 1000;
        this.retryCount = 0;
        this.httpClient = new HttpClient(1);
        this.prefStore = new PrefStore();
        this.handler = new Handler(Looper.getMainLooper());
        // The list key carries the queue name as a prefix, so queues with different names keep
        // separate stored lists.
        loadCache(buildKey("REQUEST_QUEUE_LIST"));
    }

    String buildKey(String key) {
        return this.queueName + "_" + key;
    }

    private void putTask(String key, Task task) {
        this.taskIds.add(key);
        this.tasks.put(key, task);
    }

    /**
     * Returns the head without removing it, so a failed task is retried on the next run. The lock
     * covers only the reads; the recursive call happens after it is released.
     */
    final Task peekTask() {
        String taskId;
        Task task;
        synchronized (this) {
            if (this.taskIds.isEmpty()) {
                return null;
            }
            taskId = this.taskIds.get(0);
            if (StringUtils.isEmpty(taskId)) {
                return null;
            }
            task = this.tasks.get(taskId);
        }
        // Drop ids whose task data is missing and look at the next one
        if (task == null) {
            this.completeTask(taskId);
            return this.peekTask();
        }
        return task;
    }

    void send(Task task) {
        this.httpClient.request(task.getUrl(), task.getParams(), new RequestCallback(this, task));
    }

    private void loadCache(String listKey) {
        List cacheList = null;

        try {
            cacheList = this.prefStore.getStringList(listKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cacheList != null && !cacheList.isEmpty()) {
            // Ids are added even when their stored map is missing or fromMap returns null, because
            // peekTask later drops those ids.
            this.taskIds.addAll(cacheList);

            for (String taskId : (List<String>) cacheList) {
                Map taskMap;
                if (StringUtils.isEmpty(this.encryptionKey)) {
                    taskMap = this.prefStore.getMap(taskId);
                } else {
                    taskMap = this.prefStore.getEncryptedMap(taskId, this.encryptionKey);
                }

                if (taskMap != null && !taskMap.isEmpty()) {
                    this.tasks.put(taskId, Task.fromMap(taskMap));
                }
            }

            LogUtil.logDebug("flag:" + this.queueName + ">>cacheList:" + this.taskIds);
            LogUtil.logDebug("flag:" + this.queueName + ">>cacheMap:" + this.tasks);
        }

    }

    private void persistTask(String taskId, Task task) {

        // The id goes into the stored list before its map is written; both use the prefixed key.
        this.prefStore.addToList(this.buildKey("REQUEST_QUEUE_LIST"), taskId);
        Map taskMap = task.toMap();
        if (StringUtils.isEmpty(this.encryptionKey)) {
            this.prefStore.putMap(taskId, taskMap);
        } else {
            this.prefStore.putEncryptedMap(taskId, taskMap, this.encryptionKey);
        }

    }

    final void resetRetry() {
        this.retryCount = 0;
        this.retryDelay = 1000;
    }

    private void removeTask(String taskId) {
        this.taskIds.remove(taskId);
        this.tasks.remove(taskId);
    }

    final void scheduleNext() {
        this.handler.postDelayed(new RetryRunnable(this), this.retryDelay);
    }

    private void deleteTaskStorage(String taskId) {
        this.prefStore.removeFromList(this.buildKey("REQUEST_QUEUE_LIST"), taskId);
        this.prefStore.remove(taskId);
    }

    /**
     * For example, failures 1 to 10 keep the 1000 ms delay, the 11th to 20th use 10000, the 21st
     * to 30th use 20000, and from the 31st on it is 30000.
     */
    final void increaseRetry() {
        ++this.retryCount;
        if (this.retryCount > 10) {
            this.retryDelay = 10000;
        }

        if (this.retryCount > 20) {
            this.retryDelay = 20000;
        }

        if (this.retryCount > 30) {
            this.retryDelay = 30000;
        }

    }

    /**
     * An empty id is only logged. Otherwise memory and storage are cleared under the same lock
     * that enqueue and peekTask use.
     */
    final void completeTask(String taskId) {
        if (StringUtils.isEmpty(taskId)) {
            LogUtil.logInfo("flagTaskId empty");
        } else {
            synchronized (this) {
                this.removeTask(taskId);
                this.deleteTaskStorage(taskId);
            }
        }
    }

    public void start() {
        // Calling start again while the loop runs does nothing. The first send waits for the
        // current retryDelay.
        if (this.running) {
            return;
        }
        this.running = true;
        this.scheduleNext();
    }

    /**
     * Enqueuing does not send anything; the loop started by start picks up the task. A repeated id
     * adds its key to the list twice while the map keeps the newer task. completeTask removes one
     * occurrence, and peekTask later drops the other.
     */
    public void enqueue(Task task) {
        if (task == null) {
            LogUtil.logInfo("task null");
        } else if (StringUtils.isEmpty(task.getTaskId())) {
            LogUtil.logInfo("taskId empty");
        } else if (StringUtils.isEmpty(task.getUrl())) {
            LogUtil.logInfo("url empty");
        } else {
            synchronized (this) {
                this.putTask(this.buildKey(task.getTaskId()), task);
                this.persistTask(this.buildKey(task.getTaskId()), task);
            }
        }
    }

    public interface TaskCallback {
        void onResult(boolean success, String response, Map headers, Task task);
    }
}
