/*
 * Holds the integer codes shared between the game and the platform helpers. These cover request
 * codes, channel actions and their callbacks, ad video positions, and the ad event types that
 * AdHelper reports to AppLogger. The position codes are read from AdHelper.m_AdPosType by
 * AdHelper.getPostionName. The event codes bound the range that AdHelper.sendTiantiEvent accepts.
 */
package com.obdavex.carrot3util;

/**
 * 该类提供游戏相关常规常量的定义
 */
public class CarrotConstants {
    public static final int RESULT_PERMS_REQUEST = 1;

    public static final int STR_SIGN = 30;

    /// 渠道调用延迟时间
    public static final int CHANNLE_CALL_DELAY_TIME = 500;

    /**
     * 同步登录到Android的渠道定义
     */
    public static final int CHANNEL_DO_EXIT = 51;
    /**
     * The channel action and callback codes use each value from 51 to 80 exactly once, but not in
     * name order. Exit is 51 and its callback 53, with pay at 52 between them, so check a number
     * against this whole block before adding one.
     */
    public static final int CHANNEL_DO_EXIT_CALLBACK = 53;
    public static final int CHANNEL_DO_PAY = 52; // 发起支付
    public static final int CHANNEL_DO_PAY_SUCCESS_CALLBACK = 54;
    public static final int CHANNEL_DO_PAY_FAILED_CALLBACK = 55;
    public static final int CHANNEL_DO_LOGIN = 56;
    public static final int CHANNEL_DO_REAL_PAY = 57;
    public static final int CHANNEL_DO_SHARE = 58;
    public static final int CHANNEL_DO_TIPS = 59;
    public static final int CHANNEL_DO_PAUSE = 60;

    public static final int CHANNEL_DO_CHECK_LOST_PAY = 61;
    public static final int GO_SETTING_REQUEST_ANDROID_PERMISSION = 62;

    public static final int CHANNEL_PLAY_AD_VIDEO = 63;

    // 各渠道自己回调事件
    public static final int CHANNEL_PLAY_VIDEO_SUCCESS_CALLBACK = 64;
    public static final int CHANNEL_PLAY_VIDEO_FAILED_CALLBACK = 65;
    public static final int CHANNEL_PLAY_TOUTIAO_VIDEO_SUCCESS_CALLBACK = 66;
    public static final int CHANNEL_PLAY_TOUTIAO_VIDEO_FAILED_CALLBACK = 67;
    public static final int CHANNEL_PLAY_YUYOUMOB_VIDEO_SUCCESS_CALLBACK = 68;
    public static final int CHANNEL_PLAY_YUYOUMOB_VIDEO_FAILED_CALLBACK = 69;
    public static final int CHANNEL_DO_OFFICIAL_ALI_PAY = 70;
    public static final int CHANNEL_DO_OFFICIAL_WECHAT_PAY = 71;
    public static final int CHANNEL_DO_OFFICIAL_WECHAT_CHECK = 72;
    public static final int CHANNEL_PLAY_GDT_VIDEO_SUCCESS_CALLBACK = 73;
    public static final int CHANNEL_PLAY_GDT_VIDEO_FAILED_CALLBACK = 74;
    public static final int CHANNEL_DO_PAY_SUPERVALU_SUCCESS_CALLBACK = 75;
    public static final int CHANNEL_DO_PAY_SUPERVALU_FAILED_CALLBACK = 76;
    public static final int CHANNEL_DO_PAY_LIMIT_DISCOUNT_SUCCESS_CALLBACK = 77;
    public static final int CHANNEL_DO_PAY_LIMIT_DISCOUNT_FAILED_CALLBACK = 78;
    public static final int CHANNEL_DO_PAY_ACT2021SP_KEY_SUCCESS_CALLBACK = 79;
    public static final int CHANNEL_DO_PAY_ACT2021SP_KEY_FAILED_CALLBACK = 80;

    /**
     * Position codes 1 to 17 each have a label in AdHelper.getPostionName. A new code needs a case
     * there as well, or its ad events are not logged. The initial 0 of AdHelper.m_AdPosType
     * matches none of them.
     */
    public static final int CHANNEL_AD_VIDEO_POS_MAIN = 1; // 主界面
    public static final int CHANNEL_AD_VIDEO_POS_EGG = 2; // 彩蛋
    public static final int CHANNEL_AD_VIDEO_POS_PHYSICAL = 3; // 体力获取 界面
    public static final int CHANNEL_AD_VIDEO_POS_REVIVE = 4; // 复活流程
    public static final int CHANNEL_AD_VIDEO_POS_CANDY = 5; // 糖果
    public static final int CHANNEL_AD_VIDEO_POS_FREE_GOLD = 6; // 免费获取金币
    public static final int CHANNEL_AD_VIDEO_POS_FREE_STONE = 7; // 免费获取宝石
    public static final int CHANNEL_AD_VIDEO_POS_RESULT_PASS = 8; // 通关结算界面
    public static final int CHANNEL_AD_VIDEO_POS_RESULT_FRIENDLY = 9; // 好友结算界面
    public static final int CHANNEL_AD_VIDEO_POS_LEVELSELECT = 10; // 关卡选择界面
    public static final int CHANNEL_AD_VIDEO_POS_GAMEPROP = 11; // 游戏道具

    public static final int CHANNEL_AD_VIDEO_POS_SHARE_ROLE_TOP = 12; // 分享节点
    public static final int CHANNEL_AD_VIDEO_POS_SHARE_NEW_IMAGE = 13; // 分享节点
    public static final int CHANNEL_AD_VIDEO_POS_SHARE_IMAGE_TOP = 14; // 分享节点
    public static final int CHANNEL_AD_VIDEO_POS_SHARE_PASS = 15; // 分享节点
    public static final int CHANNEL_AD_VIDEO_POS_SHARE_FRIEND = 16; // 分享节点
    public static final int CHANNEL_AD_VIDEO_POS_SHARE_THEME = 17; // 分享节点

    /**
     * These reuse the numbers 1 to 3, which the first three positions also use, but they are
     * passed as a separate argument and never compared with positions. sendTiantiEvent accepts
     * only values from START to FAILED, so START must stay the lowest and FAILED the highest of
     * the three.
     */
    public static final int CHANNEL_AD_TIANTI_EVENT_START = 1; // 广告事件响应，告知AppLogger
    public static final int CHANNEL_AD_TIANTI_EVENT_FINISH = 2; // 广告事件响应，告知AppLogger
    public static final int CHANNEL_AD_TIANTI_EVENT_FAILED = 3; // 广告事件响应，告知AppLogger

    /**
     * An empty public constructor; every member is a static constant, so no instance is needed to
     * read them.
     */
    public CarrotConstants() {
    }
}
