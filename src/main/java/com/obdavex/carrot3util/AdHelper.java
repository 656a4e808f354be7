/*
 * Exposes a rewarded-video ad SDK through static methods and shared static state, each gated by
 * m_isAdSdkCanUse. The intended order is initSdk, then initRewardVideoAd to create the loader,
 * then loadRewardVideoAd to request an ad. isAndroidAdVideoReady reports whether a playable ad
 * object is held, and starts a load when none is. playVideo shows that ad with one shared
 * interaction listener. m_AdPosType picks the position label that sendTiantiEvent builds into its
 * AppLogger event names.
 */
package com.obdavex.carrot3util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.obdavex.carrot3.mi.CarrotApplication;
import com.obdavex.carrot3.mi.CarrotFantasy;
import com.obdavex.carrot3.mi.R;
import com.tianti.AppLogger;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * 该类提供小米广告相关的辅助功能
 */
public class AdHelper {
    /**
     * Set only by initRewardVideoAd; loadRewardVideoAd does nothing while it is null, so that call
     * has to come first.
     */
    private static MMAdRewardVideo rewardVideoAd; /// 激励视频对象：加载广告的广告视频对象

    /**
     * One listener instance is shared by every ad shown through playVideo.
     */
    private static MMRewardVideoAd.RewardVideoAdInteractionListener interactionListener = new RewardVideoInteractionListener();

    // 视频播放实例对象
    static MMRewardVideoAd singleRewardVideoAd;
    // 视频广告位置
    public static int m_AdPosType = 0;
    /**
     * 广告相关参数
     */
    public static boolean m_isAdSdkCanUse = false; // 只有配置了该参数，才可启用广告功能
    /**
     * When true, sendTiantiEvent calls AppLogger.onStart before logging each pair of events.
     */
    public static boolean m_isAppLoggerOnEnd = false;

    public static boolean getIsAdSdkCanUse() {
        return m_isAdSdkCanUse;
    }

    /**
     * Maps m_AdPosType to the short label used in event names. Any value without a case yields
     * null, including the initial 0, and sendTiantiEvent then logs nothing.
     */
    public static String getPostionName() {
        String title = null;
        switch (AdHelper.m_AdPosType) {
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_MAIN:
                title = "main";
                break;
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_EGG:
                title = "egg";
                break;
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_PHYSICAL:
                title = "physical";
                break;
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_REVIVE:
                title = "revive";
                break;
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_CANDY:
                title = "candy";
                break;
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_FREE_GOLD:
                title = "gold";
                break;
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_FREE_STONE:
                title = "stone";
                break;
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_RESULT_PASS:
                title = "result_pass";
                break;
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_RESULT_FRIENDLY:
                title = "result_friendly";
                break;
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_LEVELSELECT:
                title = "levelselect";
                break;
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_GAMEPROP:
                title = "gameprop";
                break;
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_SHARE_ROLE_TOP:
                title = "share_role_top";
                break;
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_SHARE_NEW_IMAGE:
                title = "share_new_image";
                break;
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_SHARE_IMAGE_TOP:
                title = "share_image_top";
                break;
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_SHARE_PASS:
                title = "share_pass";
                break;
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_SHARE_FRIEND:
                title = "share_friend";break;
            case CarrotConstants.CHANNEL_AD_VIDEO_POS_SHARE_THEME:
                title = "share_theme";break;
        }
        return title;
    }

    /****************************************************************
     * 广告相关操作
     ***************************************************************/
    public static boolean isPermissionValid() {
        // Both storage-write and phone-state permissions must be granted, each checked against
        // CarrotFantasy.mContent.
        return (ContextCompat.checkSelfPermission(CarrotFantasy.mContent, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(CarrotFantasy.mContent, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    public static void initSdk() {
        // Every public ad method here returns early while this flag is false, so with it off none
        // of them touches the SDK.
        if(!m_isAdSdkCanUse) return;

        Log.d("AdHelper", "初始化广告SDK." + CarrotFantasy.mContent.getString(R.string.app_name));
        MiMoNewSdk.init(CarrotApplication.mContext, "YOUR_MIMO_APP_ID",
                CarrotFantasy.mContent.getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(), new AdInitListener());
    }

    /**
     * Returns true only once an ad object is held. Otherwise it starts a load and reports false,
     * so callers that poll this also drive loading.
     */
    public static boolean isAndroidAdVideoReady() {
        if(!m_isAdSdkCanUse) {
            return false;
        }

        if (AdHelper.singleRewardVideoAd != null) {
            return true;
        }

        loadRewardVideoAd();
        return false;
    }

    public static void loadRewardVideoAd() {
        if(!m_isAdSdkCanUse) {
            return;
        }

        Log.d("AdHelper", "请求加载视频广告.");

        // Without a loader, nothing is requested and nothing is reported.
        if (rewardVideoAd != null) {
            MMAdConfig adConfig = new MMAdConfig();
            // Each request asks for a 1080x1920 image and a reward of 5 units named 金币.
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
            adConfig.rewardCount = 5;
            adConfig.rewardName = "金币";
            adConfig.userId = "test1234";
            // The same activity context is later passed to showAd in playVideo.
            adConfig.setRewardVideoActivity(CarrotFantasy.mContent);
            Log.d("AdHelper", "loadRewardVideoAd start");
            // A fresh load listener is attached on every call.
            AdHelper.rewardVideoAd.load(adConfig, new RewardVideoLoadListener());
        }
    }

    public static void initRewardVideoAd() {
        if(!m_isAdSdkCanUse) {
            return;
        }

        Log.d("AdHelper", "initRewardVideoAd start");

        // Each call replaces any earlier loader, and onCreate runs right after construction.
        AdHelper.rewardVideoAd = new MMAdRewardVideo(CarrotApplication.mContext, "YOUR_REWARD_VIDEO_AD_TAG_ID");
        rewardVideoAd.onCreate();
    }

    public static void sendTiantiEvent(int type) {
        // Only types from START (1) to FAILED (3) pass; for example, 0 or 4 return without
        // logging.
        if (type < CarrotConstants.CHANNEL_AD_TIANTI_EVENT_START || type > CarrotConstants.CHANNEL_AD_TIANTI_EVENT_FAILED) {
            return;
        }

        String eventSuffix = null;
        switch (type) {
            case CarrotConstants.CHANNEL_AD_TIANTI_EVENT_START:
                // Start
                eventSuffix = ".start";
                break;
            case CarrotConstants.CHANNEL_AD_TIANTI_EVENT_FINISH:
                // Finish
                eventSuffix = ".finish";
                break;
            case CarrotConstants.CHANNEL_AD_TIANTI_EVENT_FAILED:
                // Failed
                eventSuffix = ".failed";
                break;
            default:
                break;
        }
        // Example: type 2 with m_AdPosType 6 logs "AD.XiaoMi.total.finish" and
        // "AD.XiaoMi.gold.finish", both with the value "@last".
        String posName = AdHelper.getPostionName();
        if (posName != null) {
            String totalEventName = "AD.XiaoMi.total" + eventSuffix;
            String positionEventName = "AD.XiaoMi." + posName + eventSuffix;
            if(m_isAppLoggerOnEnd) {
                AppLogger.onStart();
            }
            AppLogger.onEvent(totalEventName, "@last");
            AppLogger.onEvent(positionEventName, "@last");
        }
    }

    public static void playVideo() {
        if(!m_isAdSdkCanUse) {
            return;
        }

        Log.d("AdHelper", "播放视频广告.the mSingleRewardVideo is " + singleRewardVideoAd);
        // With no ad held, the call only writes the debug log.
        if (singleRewardVideoAd != null) {
            // The shared listener is attached on each play, before showAd.
            singleRewardVideoAd.setInteractionListener(interactionListener);
            singleRewardVideoAd.showAd(CarrotFantasy.mContent);
        }
    }
}
