/*
 * Central switch for the debug tools. A single lazily created instance reads the debug flags from
 * GameConfig and decides whether records are kept. recordCall shows the float ball and hands each
 * kept record to DebugReportManager. report signs a summary of an API call and posts it to the
 * debug server. closeFloatBall hides the ball and turns recording off, and both float-ball methods
 * clear the shared sequence and lastKey state through reset.
 */
package com.brivania.debuger;

import com.brivania.core.config.GameConfig;
import com.brivania.core.config.StartupSession;
import com.brivania.core.net.HttpClient;
import com.brivania.core.task.TaskQueue;
import com.brivania.core.util.DeviceUtil;
import com.brivania.core.util.JsonUtil;
import com.brivania.core.util.LogUploader;
import com.brivania.core.util.LogUtil;
import com.brivania.core.util.SignUtil;
import com.brivania.core.util.StringUtils;
import com.brivania.debuger.data.DebugUrlProvider;
import com.brivania.debuger.floating.FloatWindow;
import com.brivania.debuger.model.AppConfig;
import com.brivania.debuger.model.ModelGroup;
import com.brivania.debuger.model.ReportInfo;
import com.brivania.debuger.report.DebugReportManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调试器
 */
public class Debugger {

    private LogUploader.UploadListener callback = new DebugCallback(this);
    private boolean active = false;
    private int sequence;
    private String lastKey;
    private boolean debugMode;
    private boolean floatEnabled;
    private TaskQueue taskQueue;
    private boolean logEnabled;
    private LogUploader reporter;
    private static Debugger instance;
    private HttpClient httpClient;

    private Debugger() {
        this.sequence = 0;
        this.lastKey = "";
        this.taskQueue = new TaskQueue("FYDebugger");
        // A debug value of "1" turns on both recording and log reporting. floatEnabled is read
        // from the debug-device flag only when debug is off, and otherwise keeps its default of
        // false.
        this.debugMode = GameConfig.getInstance().debug.equals("1");
        this.logEnabled = GameConfig.getInstance().debug.equals("1");
        this.httpClient = new HttpClient(1);
        if (!debugMode) {
            this.floatEnabled = (GameConfig.getInstance().getDebugDevice().equals("1"));
        }
    }

    /**
     * 获取实例
     */
    public static Debugger getInstance() {
        return instance == null ? (instance = new Debugger()) : instance;
    }

    /**
     * 是否启用调试器
     */
    private boolean isEnabled() {
        // Either flag enables recording; closeFloatBall clears both, so recordCall drops records
        // after it.
        if (debugMode) {
            return true;
        }
        if (floatEnabled) {
            return true;
        }
        return false;
    }

    /**
     * The deprecated legacy methods do nothing, and legacyQuery always returns an empty string.
     */
    @Deprecated
    public void legacyInit(String key, String state) {
    }

    @Deprecated
    public void legacyLog(String msg, String state) {
    }

    @Deprecated
    public void legacyTrack(String msg, String state) {
    }

    @Deprecated
    public void legacyClose(String msg, String state) {
    }

    @Deprecated
    public String legacyQuery(String msg, List<String> extra) {
        return "";
    }

    public String getTag() {
        return "FYDebuger";
    }

    public void reset() {
        this.lastKey = "";
        this.sequence = 0;
        this.releaseReporter();
    }

    public void addRecord(final ModelGroup modelGroup) {
        DebugReportManager.getInstance().setCurrentGroup(modelGroup);
    }

    /**
     * Records are dropped unless enabled. Every kept record also calls showFloatBall, which shows
     * the float window and resets state.
     */
    public void recordCall(ReportInfo info) {
        if (!isEnabled()) {
            return;
        }
        showFloatBall();
        DebugReportManager.getInstance().addReportInfo(info);
    }

    public void report(AppConfig config) {
        // Gated by logEnabled alone, which closeFloatBall leaves unchanged, so reports keep being
        // posted after the ball is closed.
        if (!logEnabled) {
            return;
        }
        Map<String, String> data = new HashMap();
        data.put("app_id", GameConfig.getInstance().appId);
        data.put("os", "1");
        data.put("sdk", config.getSdk());
        data.put("module", config.getModule());
        data.put("api", config.getApi());
        data.put("request", config.getRequest());

        // status and msg are encoded inside the JSON, the whole JSON is encoded again as the
        // response field, and data is always an empty object.
        JSONObject response = new JSONObject();
        try {
            response.put("status", StringUtils.encode(config.getStatus()));
            response.put("msg", StringUtils.encode(config.getMessage()));
            response.put("data", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.put("response", StringUtils.encode(JsonUtil.jsonObjectToString(response)));
        data.put("developer", DeviceUtil.getDeviceName());
        // The sign is computed over the map as filled so far, so the sign entry is not part of its
        // own input and any field added after this line would not be covered.
        data.put("sign", SignUtil.sign(data, GameConfig.getInstance().appKey));
        String url = DebugUrlProvider.getInstance().getUrl() +  "/sdkDebug/reportLog";
        httpClient.post(url, data, new ReportCallback(this));
        
    }

    public void closeFloatBall() {
        LogUtil.logDebug("打开悬浮球");
        FloatWindow.getInstance().close();
        // Clearing both flags makes isEnabled false, and the debug-device setting is stored as "0"
        // in StartupSession.
        this.floatEnabled = false;
        this.debugMode = false;
        StartupSession.getInstance().setDebugDevice("0");
        this.reset();
    }

    public void showFloatBall() {
        LogUtil.logDebug("关闭悬浮球");
        // Each call sets a new click listener and runs reset, so every recorded call restarts
        // sequence and lastKey.
        FloatWindow.getInstance().showDelayed();
        FloatWindow.getInstance().setClickListener(new FloatClickListener(this));
        this.reset();
    }

    public void releaseReporter() {
        LogUploader reporter = this.reporter;
        if(reporter != null) {
            reporter.flush();
            throw null;
        }

    }
}
