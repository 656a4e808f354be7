/*
 * Validates a player's enter-game data and then opens the service screen. The singleton is created
 * lazily, and when first built it registers the module and its four step names with Debugger.
 * enterGame checks eight required fields in a fixed order, and the first empty one is reported as
 * a failure through both logging methods and ends the call. When all pass, it logs success and
 * sends a trace event. It then packs app, device and player fields plus an MD5 sign into a Bundle
 * and starts FYServiceActivity from the current top activity.
 */
package com.brivania.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

import com.brivania.core.base.AppContext;
import com.brivania.core.config.GameConfig;
import com.brivania.core.trace.TraceInfo;
import com.brivania.core.trace.TraceReporter;
import com.brivania.core.util.DeviceUtil;
import com.brivania.core.util.LogUtil;
import com.brivania.core.util.Md5Util;
import com.brivania.core.util.StringUtils;
import com.brivania.core.util.TimeUtils;
import com.brivania.debuger.Debugger;
import com.brivania.debuger.model.AppConfig;
import com.brivania.debuger.model.ModelGroup;
import com.brivania.debuger.model.ModelItem;
import com.brivania.debuger.model.ReportInfo;
import com.brivania.service.activity.FYServiceActivity;
import com.brivania.service.gm.GameReportData;
import com.brivania.service.gm.ServiceRequest;
import com.brivania.service.widget.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceManager {

    private static ServiceManager instance;

    private ServiceManager() {
        // debugManager is declared below, but field initializers run before this body, so it is
        // already set here. The tags list is built after registration and later passed to
        // legacyQuery in logResult.
        debugManager.legacyInit(this.getServiceName(), this.getVersion());
        debugManager.legacyTrack(this.getServiceName(), this.getVersion());
        registerModuleInfo();
        tags = new ArrayList<>();
        tags.add(this.getServiceName());
        tags.add(AppContext.getInstance().getModuleName());
        tags.add(Debugger.getInstance().getTag());
    }

    public static ServiceManager getInstance() {
        // The constructor, and with it the Debugger registration, runs only on the call that finds
        // no instance yet.
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    /**
     * When these are empty, enterGame falls back to the GameConfig values.
     */
    private String appId;
    private String channelId;
    //调试框架对象
    private Debugger debugManager = Debugger.getInstance();
    private List<String> tags = null;


    //拼装错误信息对象
    private ServiceRequest buildErrorInfo(int code, String message) {
        // The message goes into both key and text; callers read it back with getKey.
        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setCode(code);
        serviceRequest.setKey(message);
        serviceRequest.setText(message);
        return serviceRequest;
    }


    /**
     * desc   :服务相关的日志方法都会调用该方法
     */
    private void logServiceCall(String methodName, String parameters, String message, String status) {
        // The status is 成功 or 失败. Parameters go into extra.
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setLegacyId("FYService");//模块标识
        reportInfo.setModule("service");//详情
        reportInfo.setName(methodName);//方法名称
        reportInfo.setErrorMessage(message);//方法描述
        reportInfo.setStatus(status);//返回结果输入结果描述
        reportInfo.setExtra(parameters);//传入参数
        reportInfo.setCallTime(TimeUtils.now());//记录调用时间
        // The record, stamped with the call time, goes to Debugger, and the same method name and
        // message are written to the debug log.
        debugManager.recordCall(reportInfo);
        LogUtil.logDebug("SDK:" + "FYService" + ">>" + "service" + " >>" + "method" + ":" + methodName + ">>" + "message" + ":" + message);
    }

    /**
     * desc   :服务相关的日志方法都会调用该方法
     */
    private void logResult(String methodName, String parameters, String message, String status) {
        // The status is "success" or "false".
        AppConfig appConfig = new AppConfig();
        appConfig.setSdk("service");//模块标识
        appConfig.setModule("service");//详情
        appConfig.setApi(methodName);//方法名称
        appConfig.setRequest(parameters);//方法描述
        appConfig.setMessage(message);//返回结果输入结果描述
        appConfig.setStatus(status);//传入参数
        debugManager.report(appConfig);
        //生成标准日志
        String json = debugManager.legacyQuery("FYService", tags);//根据模块标识查询日志信息
        debugManager.legacyLog("FYService", json);
        debugManager.legacyClose("FYService", json);
    }

    private Activity getActivity() {
        // Returns whatever AppContext reports as topmost at the moment of the call.
        return AppContext.getInstance().getTopActivity();
    }

    private void registerModuleInfo() {
        ModelGroup modelGroup = new ModelGroup();
        modelGroup.setName("service");
        // This version string is repeated in getVersion and in the trace info of enterGame; keep
        // all three equal.
        modelGroup.setVersion("3.2.0.0301");
        modelGroup.setTitle("客服系统模块");
        ArrayList<ModelItem> modelItems = new ArrayList<>();
        ModelItem doInitItem = new ModelItem();
        // Names match the method names used when logging. This class logs only afterEnterGame.
        doInitItem.setName("doInit");
        doInitItem.setTitle("初始化");
        modelItems.add(doInitItem);
        ModelItem beforeLoginItem = new ModelItem();
        beforeLoginItem.setName("beforeLogin");
        beforeLoginItem.setTitle("登录前");
        modelItems.add(beforeLoginItem);
        ModelItem beforeEnterGameItem = new ModelItem();
        beforeEnterGameItem.setName("beforeEnterGame");
        beforeEnterGameItem.setTitle("进入游戏前");
        modelItems.add(beforeEnterGameItem);
        ModelItem afterEnterGameItem = new ModelItem();
        afterEnterGameItem.setName("afterEnterGame");
        afterEnterGameItem.setTitle("进入游戏后");
        modelItems.add(afterEnterGameItem);

        modelGroup.setItems(modelItems);
        // Runs once, from the constructor.
        debugManager.addRecord(modelGroup);
    }

    /**
     * @param enterGameInfo 【必传参数】 进入游戏信息
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void enterGame(GameReportData enterGameInfo) {
        // A null argument is reported with empty parameters, since there is no JSON to attach.
        if (enterGameInfo == null) {
            ServiceRequest serviceRequest = buildErrorInfo(-1, "enterGameInfo不能为空");
            logResult("afterEnterGame", "", serviceRequest.getKey(), "false");
            logServiceCall("afterEnterGame", "", serviceRequest.getKey(), "失败");
            return;
        }

        String gameVersion = enterGameInfo.getGameVersion();
        String openId = enterGameInfo.getOpenId();
        String serverId = enterGameInfo.getServerId();
        String serverName = enterGameInfo.getServerName();
        String roleId = enterGameInfo.getPlayerId();
        String roleName = enterGameInfo.getPlayerName();
        String roleLevel = enterGameInfo.getPlayerLevel();
        String vipLevel = enterGameInfo.getPlayerLevelVip();

        // Checks run in field order and stop at the first empty value, so only one error is
        // reported. For example, with both serverName and playerId empty, only the serverName
        // message is logged. Each failure sends status false to logResult and 失败 to
        // logServiceCall, both with the full request JSON.
        if (StringUtils.isEmpty(gameVersion)) {
            ServiceRequest serviceRequest = buildErrorInfo(-1, "gameVerSion 不能为空");
            logResult("afterEnterGame", enterGameInfo.toJson(), serviceRequest.getKey(), "false");
            logServiceCall("afterEnterGame", enterGameInfo.toJson(), serviceRequest.getKey(), "失败");
            return;
        }

        if (StringUtils.isEmpty(openId)) {
            ServiceRequest serviceRequest = buildErrorInfo(-1, "openId 不能为空");
            logResult("afterEnterGame", enterGameInfo.toJson(), serviceRequest.getKey(), "false");
            logServiceCall("afterEnterGame", enterGameInfo.toJson(), serviceRequest.getKey(), "失败");
            return;
        }

        if (StringUtils.isEmpty(serverId)) {
            ServiceRequest serviceRequest = buildErrorInfo(-1, "serverId 不能为空");
            logResult("afterEnterGame", enterGameInfo.toJson(), serviceRequest.getKey(), "false");
            logServiceCall("afterEnterGame", enterGameInfo.toJson(), serviceRequest.getKey(), "失败");
            return;
        }

        if (StringUtils.isEmpty(serverName)) {
            ServiceRequest serviceRequest = buildErrorInfo(-1, "serverName 不能为空");
            logResult("afterEnterGame", enterGameInfo.toJson(), serviceRequest.getKey(), "false");
            logServiceCall("afterEnterGame", enterGameInfo.toJson(), serviceRequest.getKey(), "失败");
            return;
        }

        if (StringUtils.isEmpty(roleId)) {
            ServiceRequest serviceRequest = buildErrorInfo(-1, "playerId 不能为空");
            logResult("afterEnterGame", enterGameInfo.toJson(), serviceRequest.getKey(), "false");
            logServiceCall("afterEnterGame", enterGameInfo.toJson(), serviceRequest.getKey(), "失败");
            return;
        }
        if (StringUtils.isEmpty(roleName)) {
            ServiceRequest serviceRequest = buildErrorInfo(-1, "playerName 不能为空");
            logResult("afterEnterGame", enterGameInfo.toJson(), serviceRequest.getKey(), "false");
            logServiceCall("afterEnterGame", enterGameInfo.toJson(), serviceRequest.getKey(), "失败");
            return;
        }
        if (StringUtils.isEmpty(roleLevel)) {
            ServiceRequest serviceRequest = buildErrorInfo(-1, "playLevel 不能为空");
            logResult("afterEnterGame", enterGameInfo.toJson(), serviceRequest.getKey(), "false");
            logServiceCall("afterEnterGame", enterGameInfo.toJson(), serviceRequest.getKey(), "失败");
            return;
        }
        if (StringUtils.isEmpty(vipLevel)) {
            ServiceRequest serviceRequest = buildErrorInfo(-1, "vipLevel 不能为空");
            logResult("afterEnterGame", enterGameInfo.toJson(), serviceRequest.getKey(), "false");
            logServiceCall("afterEnterGame", enterGameInfo.toJson(), serviceRequest.getKey(), "失败");
            return;
        }

        // Success is logged with an empty message before the trace event and the screen launch.
        logResult("afterEnterGame", enterGameInfo.toJson(), "", "success");
        logServiceCall("afterEnterGame", enterGameInfo.toJson(), "", "成功");
        //公共数据埋点上报
        TraceInfo traceInfo = new TraceInfo();
        // The trace event uses fixed identifiers for this step and carries the player's openId and
        // playerId.
        traceInfo.setId("20003");
        traceInfo.setProject("service");
        traceInfo.setProjectVersion("3.2.0.0301");
        traceInfo.setDesc("after_enter_game");
        traceInfo.setLevel("1");
        traceInfo.setOpenId(enterGameInfo.getOpenId());
        traceInfo.setPlayerId(roleId);
        TraceReporter.getInstance().report(traceInfo);
        Bundle bundle = new Bundle();
        //1、平台为应用ID
        bundle.putString("app_id", (StringUtils.isEmpty(appId) ? GameConfig.getInstance().appId : appId));
        //2、渠道ID
        bundle.putString("channel_id", (StringUtils.isEmpty(channelId) ? GameConfig.getInstance().channelId : channelId));
        //3、来源
        bundle.putString("source", "3");
        //4、用户在平台的ID
        bundle.putString("open_id", openId);
        //5、用户系统语言
        bundle.putString("language", LanguageUtils.getLanguage());
        //6、gameVersion
        bundle.putString("game_version", gameVersion);
        //7、机型
        bundle.putString("device_model", DeviceUtil.getDeviceName());
        //8、系统版本
        bundle.putString("os_version", DeviceUtil.getOsVersion());
        //9、系统类型
        bundle.putString("os", "2");

        // 角色属性参数
        //serverid
        bundle.putString("server_id", serverId);
        // These keys travel as Intent extras to FYServiceActivity.
        bundle.putString("server_name", serverName);
        bundle.putString("player_id", roleId);
        //role_name
        bundle.putString("player_name", roleName);
        // rolelevel
        bundle.putString("player_lever", roleLevel);
        // rolevip
        bundle.putString("player_lever_vip", vipLevel);
        //上传签名字段
        bundle.putString("sign", Md5Util.md5(openId + "&YOUR_APP_KEY"));
        // The sign above depends on openId alone, hashed with a constant suffix. The screen is
        // launched from the current top activity, which getActivity looks up again for each use.
        Intent intent = new Intent(getActivity(), FYServiceActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }


    /**
     * The constructor also uses this name for Debugger setup and tags, while the log methods write
     * the same FYService string literally.
     */
    public String getServiceName() {
        return "FYService";
    }

    public String getVersion() {
        return "3.2.0.0301";
    }

}
