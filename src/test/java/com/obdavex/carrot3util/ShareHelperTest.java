/*
 * Calls DeviceOrChannelHelper's static entry points the way the engine does. It then checks three
 * things: the calls recorded in ShadowShareHelper.told, the latest toast, and the order id
 * PayHelper keeps under orderInfo/cpOrderId. PayHelper's login flag and posType, AdHelper's cached
 * reward ad and the recorded calls are static, so each test resets them and builds a fresh
 * CarrotFantasy. The store is swapped by writing an AnsweringMiCommplatform into MiCommplatform's
 * static instance. CoreTestApp.logs reads back what the library classes logged under a given tag.
 */
package com.obdavex.carrot3util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;

import com.brivania.core.CoreTestApp;
import com.obdavex.carrot3.mi.CarrotFantasy;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.QueryOrderCallback;

import org.cocos2dx.lib.ShadowShareHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The engine's messages to CarrotFantasy.shareHelper, sent as DeviceOrChannelHelper sends them. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    /** Test-only store: answers what the test sets, paid by default. */
    static class AnsweringMiCommplatform extends MiCommplatform {
        /**
         * Code handed unchanged to finishLoginProcess. The tests keep 0 for a sign-in that goes
         * through and set -102 for one that fails.
         */
        int login = 0;
        /**
         * Code handed unchanged to finishPayProcess. 0 leads to the success callback, while -18004
         * and -18006 give the cancel toast and the still-paying toast.
         */
        int pay = 0;
        /**
         * Answer to queryOrderStatus. Null makes the query call onError(-1) instead of
         * queryResult.
         */
        String status = "TRADE_SUCCESS";

        @Override
        public void miLogin(Activity activity, OnLoginProcessListener listener) {
            listener.finishLoginProcess(login, new MiAccountInfo("test"));
        }

        @Override
        public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
            listener.finishPayProcess(pay);
        }

        @Override
        public void queryOrderStatus(String cpOrderId, QueryOrderCallback callback) {
            if (status == null) callback.onError(-1); else callback.queryResult(status);
        }
    }

    /**
     * Product at index i is sent with position i + 1, so the expected callbacks run from 1 to 4.
     */
    private static final String[] PRODUCTS = {"com.carrot3.gem001", "com.carrot3.gem007", "com.carrot3.gem011", "com.carrot3.gem014"};
    private CarrotFantasy activity;

    @Before
    public void start() {
        PayHelper.m_isLogin = false;
        PayHelper.posType = 0;
        AdHelper.singleRewardVideoAd = null;
        activity = Robolectric.buildActivity(CarrotFantasy.class).setup().get();
        // The reset comes after setup, so nothing the activity sends while starting is counted.
        ShadowShareHelper.reset();
    }

    private static void idle() {
        // Runs every main-looper task due within the next second of Robolectric's clock, including
        // short delayed ones.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static AnsweringMiCommplatform storeAnsweringPaid() {
        AnsweringMiCommplatform store = new AnsweringMiCommplatform();
        // The pay code reads this replaced instance for the rest of the test.
        CoreTestApp.setStatic(MiCommplatform.class, "instance", store);
        return store;
    }

    private String savedOrder() {
        // An empty string means no order is saved.
        return PayHelper.getSettingNote(activity, "orderInfo", "cpOrderId");
    }

    @Test
    public void payAnswersUnpaid() {
        // With MiCommplatform's own instance, sign-in succeeds (m_isLogin turns true), but the pay
        // fails. The engine hears one failure for position 3, and no order stays saved.
        DeviceOrChannelHelper.doXiaoMiPay(6, "com.carrot3.gem001", 3);
        idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", savedOrder());
        assertTrue(PayHelper.m_isLogin);
        assertEquals(Arrays.asList("onChannelPayFailedCallback(3)"), ShadowShareHelper.told);
    }

    @Test
    public void everyProductGroupAndPayRouteReachesTheEngine() throws Exception {
        for (int i = 0; i < PRODUCTS.length; i++) {
            // Each official AliPay call reports a failure for its position. The unknown product
            // sent through doHuaweiPay adds nothing to told.
            DeviceOrChannelHelper.doOfficialAliPay(6f, PRODUCTS[i], i + 1);
            idle();
        }
        DeviceOrChannelHelper.doHuaweiPay(6f, "com.carrot3.unknown", 9);
        idle();
        storeAnsweringPaid();
        for (int i = 0; i < PRODUCTS.length; i++) {
            // With the paying store, each doVivoPay call reports success for its position. The
            // unknown product sent through doXiaoMiPay again adds nothing.
            DeviceOrChannelHelper.doVivoPay(6, PRODUCTS[i], i + 1);
            idle();
        }
        DeviceOrChannelHelper.doXiaoMiPay(6, "com.carrot3.unknown", 9);
        idle();
        assertEquals(Arrays.asList("onChannelPayFailedCallback(1)", "onChannelPayFailedCallback(2)",
                "onChannelPayFailedCallback(3)", "onChannelPayFailedCallback(4)",
                "onNativeChannelPaySuccessCallback(1)", "onNativeChannelPaySuccessCallback(2)",
                "onNativeChannelPaySuccessCallback(3)", "onNativeChannelPaySuccessCallback(4)"), ShadowShareHelper.told);
        assertEquals("", savedOrder());
    }

    @Test
    public void payCancelledOrPendingAndFailedSignInOrQuery() throws Exception {
        AnsweringMiCommplatform store = storeAnsweringPaid();
        // A cancelled pay shows its toast and leaves no saved order.
        store.pay = -18004;
        DeviceOrChannelHelper.doXiaoMiPay(6, "com.carrot3.gem001", 3);
        idle();
        assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
        assertEquals("", savedOrder());
        // still paying: the order stays saved for the lost-order check, the engine hears nothing yet
        store.pay = -18006;
        DeviceOrChannelHelper.doXiaoMiPay(6, "com.carrot3.gem001", 3);
        idle();
        assertEquals("支付操作正在执行", ShadowToast.getTextOfLatestToast());
        // 36 characters is the length of a canonical UUID in text; only the length is checked.
        assertEquals(36, savedOrder().length());
        // A failed query still clears the saved order.
        store.status = null;
        DeviceOrChannelHelper.doAndroidCheckLostPay();
        idle();
        assertEquals("", savedOrder());
        PayHelper.m_isLogin = false;
        // Clearing m_isLogin forces a new sign-in, which now fails, so the pay stops before any
        // order is saved.
        store.login = -102;
        DeviceOrChannelHelper.doXiaoMiPay(6, "com.carrot3.gem001", 3);
        idle();
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", savedOrder());
        // Across the cancel, the still-paying answer and the failed sign-in, the engine hears one
        // failure callback in all.
        assertEquals(Arrays.asList("onChannelPayFailedCallback(3)"), ShadowShareHelper.told);
    }

    @Test
    public void lostOrderIsQueriedAfterSignIn() throws Exception {
        // channel login with nothing saved: signs in, queries nothing
        DeviceOrChannelHelper.doAndroidChannelLogin();
        idle();
        assertTrue(PayHelper.m_isLogin);
        // signed in, saved order not paid
        PayHelper.saveMessage("com.carrot3.gem007", "order-1");
        DeviceOrChannelHelper.doAndroidCheckLostPay();
        idle();
        assertEquals("", savedOrder());
        // not signed in, saved order paid
        PayHelper.m_isLogin = false;
        storeAnsweringPaid();
        PayHelper.saveMessage("com.carrot3.gem014", "order-2");
        // Not signed in, the check signs in first, then queries. The paid answer clears the order
        // and tells the engine success for position 0.
        DeviceOrChannelHelper.doAndroidCheckLostPay();
        idle();
        assertEquals("", savedOrder());
        assertTrue(PayHelper.m_isLogin);
        assertEquals(Arrays.asList("onChannelPayFailedCallback(0)", "onNativeChannelPaySuccessCallback(0)"),
                ShadowShareHelper.told);
        List<String> store = CoreTestApp.logs("MiCommplatform"); // Init, then what this test asked before paying answered
        // The three entries are Init, the sign-in from doAndroidChannelLogin and the first query.
        // The later sign-in and query went to AnsweringMiCommplatform, whose overrides log
        // nothing.
        assertEquals(3, store.size());
        assertTrue(store.get(1).startsWith("miLogin"));
        assertEquals("queryOrderStatus order-1 not paid", store.get(2));
    }

    @Test
    public void rewardVideoLoadsThenPlays() {
        // With no ad loaded, the first play fails at once and starts a load that fills
        // AdHelper.singleRewardVideoAd.
        DeviceOrChannelHelper.doAndroidAdVideoPlay(6);
        idle();
        assertEquals(Arrays.asList("onChannelAdVideoPlayFailedCallback(6)"), ShadowShareHelper.told);
        assertNotNull(AdHelper.singleRewardVideoAd);
        // The second play shows the loaded ad. The ad runs shown, complete, reward and closed on
        // the live activity, which gives success, and a new ad is loaded afterwards (the last
        // "load" entry).
        DeviceOrChannelHelper.doAndroidAdVideoPlay(6);
        idle();
        assertEquals(Arrays.asList("onChannelAdVideoPlayFailedCallback(6)", "onNativeChannelAdVideoPlaySuccessCallback(6)"),
                ShadowShareHelper.told);
        // Position 6 logs both a "total" event and a "gold" event, first for start and then for
        // finish.
        assertEquals(Arrays.asList("onEvent AD.XiaoMi.total.start @last", "onEvent AD.XiaoMi.gold.start @last",
                "onEvent AD.XiaoMi.total.finish @last", "onEvent AD.XiaoMi.gold.finish @last"), CoreTestApp.logs("AppLogger"));
        assertEquals(Arrays.asList("onCreate YOUR_REWARD_VIDEO_AD_TAG_ID", "load YOUR_REWARD_VIDEO_AD_TAG_ID",
                "showAd " + activity, "load YOUR_REWARD_VIDEO_AD_TAG_ID"), CoreTestApp.logs("MMAdRewardVideo"));
    }

    @Test
    public void rewardVideoEventsFollowPositionAndErrors() {
        AdHelper.loadRewardVideoAd();
        // Both plays report success for position 0 and log no events; the preloaded ad is shown
        // without an idle in between.
        DeviceOrChannelHelper.doAndroidAdVideoPlay(18);
        DeviceOrChannelHelper.doAndroidAdVideoPlay(0);
        idle();
        assertEquals(Arrays.asList("onNativeChannelAdVideoPlaySuccessCallback(0)", "onNativeChannelAdVideoPlaySuccessCallback(0)"),
                ShadowShareHelper.told);
        assertEquals(0, CoreTestApp.logs("AppLogger").size());
        // On a finishing activity showAd answers an ad error. The share-theme play therefore logs
        // failed events and tells the engine nothing new.
        activity.finish();
        DeviceOrChannelHelper.doAndroidAdVideoPlay(CarrotConstants.CHANNEL_AD_VIDEO_POS_SHARE_THEME);
        idle();
        assertEquals(Arrays.asList("onEvent AD.XiaoMi.total.failed @last", "onEvent AD.XiaoMi.share_theme.failed @last"),
                CoreTestApp.logs("AppLogger"));
        assertEquals(2, ShadowShareHelper.told.size());
    }

    @Test
    public void otherMessages() throws Exception {
        DeviceOrChannelHelper.showChannelExitGameDlg();
        idle();
        // The negative button closes the dialog and sends nothing. The positive button later sends
        // onChannelExitGameCallback.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, ShadowShareHelper.told.size());
        DeviceOrChannelHelper.showChannelExitGameDlg();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // doBaiduPause pauses the director. The WeChat pay and the WeChat check each answer
        // showNoWxDlg.
        DeviceOrChannelHelper.doBaiduPause();
        DeviceOrChannelHelper.doWechatPay(1);
        DeviceOrChannelHelper.doOfficialWechatCheck();
        idle();
        assertEquals(Arrays.asList("onChannelExitGameCallback()", "setDirectorPaused(true)", "showNoWxDlg()", "showNoWxDlg()"),
                ShadowShareHelper.told);

        ShadowActivity shadow = shadowOf(activity);
        // Sharing starts a chooser that wraps the share intent. Its EXTRA_STREAM must open through
        // the content resolver as an image BitmapFactory can decode.
        DeviceOrChannelHelper.doOfficialShare(1);
        idle();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(image)));
        // Asking for the permission opens this app's details settings for a result, with
        // GO_SETTING_REQUEST_ANDROID_PERMISSION as the request code.
        DeviceOrChannelHelper.doAndroidRequestPermission();
        idle();
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.obdavex.carrot3.mi", settings.intent.getDataString());
        assertEquals(CarrotConstants.GO_SETTING_REQUEST_ANDROID_PERMISSION, settings.requestCode);
    }
}
