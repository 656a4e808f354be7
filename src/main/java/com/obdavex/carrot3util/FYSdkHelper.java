/*
 * Reports game entry to the service layer: builds a GameReportData from the version code, the
 * player id and fixed values, then passes it to ServiceManager.enterGame.
 */
package com.obdavex.carrot3util;

import com.brivania.service.ServiceManager;
import com.brivania.service.gm.GameReportData;

public class FYSdkHelper {

    public static void connectGM(){

        GameReportData gameReportData = new GameReportData();
        gameReportData.setGameVersion(DeviceOrChannelHelper.versionCode());
        gameReportData.setOpenId(ShareHelper.getPlayerID());
        gameReportData.setPlayerLevelVip("1");
        gameReportData.setPlayerLevel("1");
        gameReportData.setServerName("保卫萝卜3--xiaomi");
        gameReportData.setServerId("1");

        // The same player id fills both the open id and the player id.
        gameReportData.setPlayerId(ShareHelper.getPlayerID());
        gameReportData.setPlayerName("1");

        ServiceManager.getInstance().enterGame(gameReportData);

    }
}
