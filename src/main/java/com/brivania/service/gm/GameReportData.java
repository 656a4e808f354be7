/*
 * Collects a game report's version, open id, player and server details as strings, filled through
 * setters; toJson turns the current values into a JSON string by way of a map passed to
 * JsonUtil.mapToJson.
 */
package com.brivania.service.gm;

import com.brivania.core.util.JsonUtil;
import com.brivania.core.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报游戏数据
 */
public class GameReportData {

	//游戏版本号
	private String gameVersion;
	private String openId;
	private String playerId;
    private String playerLevel;
    private String playerLevelVip;
    private String playerName;
    private String serverId;
    private String serverName;
	/**
	 * Only this getter passes its value through StringUtils.nullToEmpty; the other getters hand
	 * back the stored field as set, null included.
	 */
	public String getGameVersion() {
		return StringUtils.nullToEmpty(gameVersion);
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
	
	/**
	 * Builds a new map on every call, so the result reflects whatever the setters last stored.
	 */
	public String toJson() {
		Map<String, Object> param = new HashMap<String, Object>();
		// Uses the field rather than getGameVersion, so the stored value goes into the map without
		// the nullToEmpty step.
		param.put("gameVersion", gameVersion);
		param.put("openId", getOpenId());
        param.put("serverId", getServerId());
        param.put("serverName", getServerName());
        param.put("playerId", getPlayerId());
        param.put("playerName", getPlayerName());
        param.put("playerLevel", getPlayerLevel());
        param.put("playerLevelVip", getPlayerLevelVip());
		return JsonUtil.mapToJson(param);
	}

    public void setPlayerId(String id) {
        playerId = id;
    }


    public String getPlayerId() {
        return playerId;
    }
    public void setPlayerLevel(String level) { playerLevel = level; }


    public String getPlayerLevel() { return playerLevel; }
    public void setPlayerLevelVip(String levelVip) {
        playerLevelVip = levelVip;
    }


    public String getPlayerLevelVip() {
        return playerLevelVip;
    }
    public void setPlayerName(String name) {
        playerName = name;
    }


    public String getPlayerName() {
        return playerName;
    }
    public void setServerId(String id) {
       serverId = id;
    }


    public String getServerId() {
        return serverId;
    }

    public void setServerName(String name) {
       serverName = name;
    }


    public String getServerName() {
       return serverName;
    }
}
