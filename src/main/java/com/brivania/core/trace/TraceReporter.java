/*
 * Sends trace events as queued tasks. report turns a TraceInfo into a parameter map, joined with
 * device, session, network and game-config values. It wraps the map in a Task with a freshly
 * generated id and the log URL, then enqueues it. The queue is started when the singleton is built
 * and started again after each enqueue. Results go to TraceCallback, which ignores them.
 */
package com.brivania.core.trace;

import com.brivania.core.base.AppContext;
import com.brivania.core.config.GameConfig;
import com.brivania.core.config.StartupSession;
import com.brivania.core.config.UrlProvider;
import com.brivania.core.task.Task;
import com.brivania.core.task.TaskQueue;
import com.brivania.core.util.DeviceUtil;
import com.brivania.core.util.NetworkUtil;
import com.brivania.core.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class TraceReporter {

    /**
     * Must stay above queue: field initializers run in textual order, so callback is already set
     * when it is passed to the TaskQueue constructor.
     */
    private TaskQueue.TaskCallback callback = new TraceCallback(this);
    private TaskQueue queue = new TaskQueue("FYCoreTraceServiceRequestQueueFlag", callback);


    private TraceReporter() {
        queue.start();
    }

    private static TraceReporter instance;

    public static TraceReporter getInstance() {
        if (null == instance) {
            instance = new TraceReporter();
        }
        return instance;
    }

    private Map buildParams(TraceInfo traceInfo) {

        Map result = new HashMap();
        result.put("project", traceInfo.getProject());
        result.put("id", traceInfo.getId());
        result.put("desc", traceInfo.getDesc());
        result.put("level", traceInfo.getLevel());
        result.put("os", "1");
        result.put("os_version", DeviceUtil.getOsVersion());
        result.put("project_version", traceInfo.getProjectVersion());
        result.put("startup_id", StartupSession.getInstance().getStartupId());
        result.put("time", StartupSession.getInstance().getServerTime());
        result.put("device_id", DeviceUtil.getDeviceId());
        result.put("device_name", DeviceUtil.getDeviceName());
        // Needs AppContext.init to have run; otherwise getApplication throws and report fails.
        result.put("network", NetworkUtil.getNetworkType(AppContext.getInstance().getApplication()));
        result.put("extra", traceInfo.getExtra());
        result.put("app_id", GameConfig.getInstance().appId);
        result.put("open_id", traceInfo.getOpenId());
        result.put("player_id", traceInfo.getPlayerId());
        result.put("channel_id", GameConfig.getInstance().channelId);
        return result;
    }

    public void report(TraceInfo traceInfo) {

        // A null TraceInfo is dropped without building or queueing anything.
        if (null == traceInfo) {
            return;
        }

        if (null == queue) {
            return;
        }

        String uri = UrlProvider.getInstance().getLogUrl();
        String id = StringUtils.generateId();
        Map parameter = buildParams(traceInfo);
        Task task = new Task(id, uri, parameter);

        queue.enqueue(task);
        queue.start();
    }
}
