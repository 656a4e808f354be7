/*
 * Describes one queued request by id, url and parameter map, and converts to and from the plain
 * map form that TaskQueue persists.
 */
package com.brivania.core.task;

import com.brivania.core.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class Task {
    private String taskId;
    private String url;
    private Map params;
    private int retries;

    public Task(String taskId, String url, Map params) {
        this.taskId = taskId;
        this.url = url;
        this.params = params;
        this.retries = 0;
    }

    /**
     * A missing key becomes null. A params value that is not a HashMap, or a null taskMap, throws
     * inside the try and yields null instead of a Task.
     */
    public static Task fromMap(Map taskMap) {
        try {
            String taskId = (String) taskMap.get("taskId");
            String url = (String) taskMap.get("url");
            HashMap params = (HashMap) taskMap.get("params");
            return new Task(taskId, url, params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An empty id, url or parameter map is left out, so fromMap reads it back as null.
     */
    public Map toMap() {
        Map taskMap = new HashMap();
        if (!StringUtils.isEmpty(this.taskId)) {
            taskMap.put("taskId", this.taskId);
        }

        if (!StringUtils.isEmpty(this.url)) {
            taskMap.put("url", this.url);
        }

        if (this.params != null && !this.params.isEmpty()) {
            taskMap.put("params", this.params);
        }

        return taskMap;
    }

    /**
     * Set only by RequestCallback just before reporting. toMap does not include it, so it is not
     * persisted.
     */
    public void setRetries(int retries) {
        this.retries = retries;
    }

    public Map getParams() {
        return params;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }
}
