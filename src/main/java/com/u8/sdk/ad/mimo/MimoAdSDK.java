/*
 * Wraps the mediation ad SDK in one shared instance that holds the configuration and the live ad
 * objects for banner, popup interstitial, reward video and splash ads. initSDK must run first: it
 * reads the app and pos IDs from SDKParams and starts the mediation SDK. initInActivity then
 * builds the banner and popup loaders, but only for IDs that were configured. Each show request
 * builds an MMAdConfig and starts an asynchronous load; on success it displays the ad and relays
 * its events to the caller's listener. Load failures are reported with status 56, and render
 * failures or exceptions with 57. The plain video ad reuses the reward path and discards the
 * reward, while splash ads are handed to SplashAdActivity.
 */
package com.u8.sdk.ad.mimo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.IRewardVideoAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.RewardedVideoAd;
import com.game.x6.sdk.utils.AdUtils;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.List;

public class MimoAdSDK {

    private final String TAG = "U8SDK";
    /**
     * Static, so the IDs and ad objects below persist for as long as the class stays loaded and
     * are shared by every caller.
     */
    private static MimoAdSDK instance;
    private MimoAdSDK(){}
    /**
     * Creates the instance on the first call and returns that same object afterwards. MimoAd and
     * any other caller therefore share all state here.
     */
    public static MimoAdSDK getInstance(){
        if(instance == null){
            instance = new MimoAdSDK();
        }

        return instance;
    }

    private String appID;
    private String appName;
    private boolean testMode = false;
    private String splashPosID;
    private String bannerPosID;
    private String popupPosID;
    private String rewardVideoPosID;
    /**
     * Set by showSplashAd and read back through getSplashListener. Only the most recent caller's
     * listener is kept.
     */
    private IAdListener splashListener;


    /**
     * Called only from initSDK. It overwrites every pos ID, so values assigned through the setters
     * before initSDK are replaced by the SDKParams values.
     */
    private void parseSDKParams(SDKParams params) {
        this.appID = params.getString("MIMO_AD_APP_ID");
        this.appName = params.getString("MIMO_AD_APP_NAME");
        this.testMode = params.getBoolean("MIMO_AD_DEBUG_MODE");
        this.splashPosID = params.getString("MIMO_AD_SPLASH_POS_ID");
        this.bannerPosID = params.getString("MIMO_AD_BANNER_POS_ID");
        this.popupPosID = params.getString("MIMO_AD_POPUP_POS_ID");
        this.rewardVideoPosID = params.getString("MIMO_AD_VIDEO_POS_ID");
    }

    public String getSplashPosID() {
        return splashPosID;
    }

    public IAdListener getSplashListener() {
        return splashListener;
    }

    /**
     * Parsing and start-up run in one try block: an exception in either is printed and swallowed,
     * and the caller continues normally. Nothing here waits for the init result, so show calls can
     * be made before onSuccess arrives.
     */
    public void initSDK(SDKParams params) {

        try {
            parseSDKParams(params);
            // The Application is passed rather than an activity. The MIMO_AD_DEBUG_MODE parameter
            // feeds setDebug on the config.
            MiMoNewSdk.init(U8SDK.getInstance().getApplication(), this.appID, this.appName,
                    new MIMOAdSdkConfig.Builder()
                            .setDebug(testMode)
                            .build(), new IMediationConfigInitListener() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "mi ad config init success");
                        }
                        @Override
                        public void onFailed(int code) {
                            // The failure code is only logged. No ad listener exists yet at this
                            // point, so it is not reported to anyone.
                            Log.e(TAG, "mi ad config init failed:" + code);
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one long-lived loader each for banner and popup, and only when the ID is non-empty;
     * TextUtils.isEmpty treats null and "" alike. A skipped loader stays null, and the matching
     * show method then logs an error and returns. The activity for each request is supplied later
     * through MMAdConfig.
     */
    public void initInActivity(){

        if(!TextUtils.isEmpty(bannerPosID)){
            bannerAd = new MMAdBanner(U8SDK.getInstance().getApplication(), bannerPosID);
            bannerAd.onCreate();
        }

        if(!TextUtils.isEmpty(popupPosID)){
            popupAd = new MMAdFullScreenInterstitial(U8SDK.getInstance().getApplication(), popupPosID);
            popupAd.onCreate();
        }
    }

    public void showBannerAd(final Activity activitiy, int location, final IAdListener listener) {
        // AdUtils builds the container from the location value, and the request then follows the
        // container-based overload below.
        showBannerAd(activitiy, AdUtils.generateBannerViewContainer(activitiy, location), listener);

    }

    private MMAdBanner bannerAd;
    /**
     * The container of the most recent banner request. Either closeBannerAd or the next
     * showBannerAd destroys it, so at most one banner container is tracked.
     */
    private ViewGroup bannerAdContainer;

    public void showBannerAd(final Activity activitiy, ViewGroup platformContaierView, final IAdListener listener) {

        try {

            // With no loader, only the log line records the failure; the listener receives no
            // callback.
            if (bannerAd == null) {
                Log.e(TAG, "showBannerAd failed. the ad pos id not configed or init failed.");
                return;
            }

            // The old container is destroyed before the load starts. The previous banner therefore
            // disappears even if this new load later fails.
            if (this.bannerAdContainer != null) {
                AdUtils.destroySelf(bannerAdContainer);
                this.bannerAdContainer = null;
            }

            this.bannerAdContainer = platformContaierView;

            // The config asks for deeplink support and hands over the target container and
            // activity, so the SDK renders the banner into the caller's view.
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageWidth = 640;
            adConfig.imageHeight = 320;
            adConfig.viewWidth = 600;
            adConfig.viewHeight = 90;
            adConfig.setBannerContainer(platformContaierView);
            adConfig.setBannerActivity(activitiy);

            bannerAd.load(adConfig, new MMAdBanner.BannerAdListener() {
                @Override
                public void onBannerAdLoaded(List<MMBannerAd> mmBannerAdList) {

                    Log.d(TAG, "onAdLoaded banner");

                    // A null or empty result counts as a load failure (56) and is reported before
                    // onLoaded. The load step therefore ends in exactly one of onFailed or
                    // onLoaded.
                    if (mmBannerAdList == null || mmBannerAdList.size() == 0) {
                        listener.onFailed(56, "banner ad load failed");
                        return;
                    }

                    //广告加载回调
                    listener.onLoaded();

                    // Only the first banner in the list is shown; any others are ignored.
                    MMBannerAd mmBannerAd = mmBannerAdList.get(0);
                    //曝光上报
                    mmBannerAd.show(new MMBannerAd.AdBannerActionListener(){
                        @Override
                        public void onAdShow() {
                            Log.d(TAG, "banner ad onAdShown");
                            listener.onShow();
                        }

                        @Override
                        public void onAdClicked() {
                            Log.d(TAG, "banner ad onAdClick");
                            listener.onClicked();
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.d(TAG, "banner ad onAdClosed");
                            listener.onClosed();
                        }

                        // This fires after onLoaded has already been sent, so a caller can see
                        // onLoaded followed by onFailed(57).
                        @Override
                        public void onAdRenderFail(int code, String msg) {
                            Log.e(TAG, " banner ad onError. code: " + code +"; msg:"+ msg);
                            listener.onFailed(57, "banner ad show failed");
                        }
                    });
                }

                @Override
                public void onBannerAdLoadError(MMAdError mmAdError) {
                    Log.e(TAG, " banner ad onError. code: " + mmAdError.errorCode +"; msg:"+ mmAdError.errorMessage);
                    listener.onFailed(56, "banner ad load failed");

                }
            });

        } catch (Exception e) {
            // Exceptions thrown while setting up the request are reported as 57, with the
            // exception message appended.
            listener.onFailed(57, "banner ad failed." + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Removes only the view container. The bannerAd loader is kept so a later showBannerAd can
     * reuse it, and a second call does nothing because the field is already null.
     */
    public void closeBannerAd(final Activity activitiy) {
        if(this.bannerAdContainer != null){
            AdUtils.destroySelf(bannerAdContainer);
            bannerAdContainer = null;
        }
    }

    private MMAdFullScreenInterstitial popupAd;
    /**
     * The last loaded interstitial, kept so the next showPopupAd can call onDestroy on it before
     * requesting a new one.
     */
    private MMFullScreenInterstitialAd popupAdObj;


    public void showPopupAd(final Activity activitiy, final IAdListener listener) {

        try {

            if(popupAd == null){
                Log.e(TAG, "showPopupAd failed. the ad pos id not configed or init failed.");
                return;
            }

            // Destroys the previous interstitial before the new load. Only one popup object is
            // held at a time.
            if(popupAdObj != null){
                popupAdObj.onDestroy();
                popupAdObj = null;
            }

            //创建请求条件实例
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.setInsertActivity(activitiy);

            popupAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                    Log.d(TAG, "pop ad loaded");
                    listener.onLoaded();

                    // The ad is stored before it is shown, so a later showPopupAd can still
                    // destroy it while it is on screen.
                    MimoAdSDK.this.popupAdObj = mmFullScreenInterstitialAd;

                    // The interaction listener is attached before showAd, so shown and clicked
                    // events raised while showing reach the caller.
                    popupAdObj.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

                                                          @Override
                                                          public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                                              Log.d(TAG, "pop ad onAdShown");
                                                              listener.onShow();
                                                          }

                                                          @Override
                                                          public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                                              Log.d(TAG, "pop ad onAdClick");
                                                              listener.onClicked();
                                                          }

                                                          @Override
                                                          public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                                              // Completion is only logged. The caller learns that
                                                              // the ad ended through onClosed or onSkip.
                                                              Log.d(TAG, "pop ad onAdVideoComplete");
                                                          }

                                                          @Override
                                                          public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                                              Log.d(TAG, "pop ad onAdClosed");
                                                              listener.onClosed();
                                                          }

                                                          @Override
                                                          public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                                              Log.d(TAG, "pop ad onAdVideoSkipped");
                                                              listener.onSkip();
                                                          }

                                                          @Override
                                                          public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String msg) {
                                                              Log.e(TAG, "pop ad onAdRenderFail. code:" + code + "msg:" + msg);
                                                              listener.onFailed(57, "pop ad failed");
                                                          }
                                                      });
                    popupAdObj.showAd(activitiy);
                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {

                    Log.e(TAG, " pop ad onFullScreenInterstitialAdLoadError. code: " + mmAdError.errorCode + "; msg:"+ mmAdError.errorMessage);
                    listener.onFailed(56, "pop ad load failed");

                }

            });


        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup or the load call is reported as 57, with its message.
            listener.onFailed(57, "fail to get pop ad, " +e.getMessage());
        }
    }

    /**
     * Rebuilt on every reward request using the current rewardVideoPosID. A change made through
     * setRewardVideoPosID therefore applies to the next request.
     */
    private MMAdRewardVideo rewardVideoAd;
    /**
     * The last loaded reward ad, shared by showRewardVideoAd and loadRewardVideoAd. A new request
     * from either method replaces it.
     */
    private MMRewardVideoAd rewardVideoAdObj;

    public void showRewardVideoAd(final Activity activitiy, final String rewardName, final int rewardCount, final IRewardVideoAdListener listener) {

        try {

            // Clearing the field leaves it null until the new load succeeds. A handle from an
            // earlier loadRewardVideoAd keeps its own ad.
            if(rewardVideoAdObj != null){
                rewardVideoAdObj = null;
            }

            // Falls back to the current time in milliseconds as text, so a clock value of 123456
            // becomes "123456". When U8SDK has a user token, its SDK user ID replaces this value.
            String uid = System.currentTimeMillis()+"";

            if(U8SDK.getInstance().getUToken() != null){
                uid = U8SDK.getInstance().getUToken().getSdkUserID();
            }

            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
            adConfig.rewardCount = rewardCount;
            adConfig.rewardName = rewardName;
            adConfig.userId = uid;

            adConfig.setRewardVideoActivity(activitiy);

            Log.d(TAG, "reward ad pos id:" + rewardVideoPosID);

            // No emptiness check is made on the ID here. Whatever is set goes to the new loader,
            // and anything thrown while building or loading it is caught below and reported as 57.
            rewardVideoAd = new MMAdRewardVideo(U8SDK.getInstance().getApplication(), rewardVideoPosID);
            rewardVideoAd.onCreate();

            rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener(){

                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {

                    Log.d(TAG, "reward ad loaded");
                    // onLoaded is sent before the interaction listener is attached and before the
                    // ad is shown.
                    listener.onLoaded();
                    rewardVideoAdObj = mmRewardVideoAd;

                    rewardVideoAdObj.setInteractionListener(
                            new MMRewardVideoAd.RewardVideoAdInteractionListener(){

                                @Override
                                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {

                                    Log.d(TAG, "reward ad onAdShown");
                                    listener.onShow();
                                }

                                @Override
                                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                                    Log.d(TAG, "reward ad onAdClick");
                                    listener.onClicked();
                                }

                                @Override
                                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                                    Log.e(TAG, "reward ad onAdError. code:" + mmAdError.errorCode + "msg:" + mmAdError.errorMessage);
                                    listener.onFailed(57, "reward ad failed");

                                }

                                @Override
                                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                                    Log.d(TAG, "reward ad onAdVideoComplete called");
                                }

                                @Override
                                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                                    Log.d(TAG, "reward ad onAdClosed");
                                    listener.onClosed();
                                }

                                @Override
                                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {

                                    Log.d(TAG, "reward ad onAdReward");
                                    // The reward reported is the name and count from this request,
                                    // not anything read from mmAdReward.
                                    listener.onReward(rewardName, rewardCount);
                                }

                                @Override
                                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                                    Log.d(TAG, "reward ad onAdVideoSkipped");
                                    listener.onSkip();
                                }

                            }
                    );
                    // The ad is shown on the activity given to this call, which is also the one
                    // passed to the config.
                    rewardVideoAdObj.showAd(activitiy);

                }

                @Override
                public void onRewardVideoAdLoadError(MMAdError mmAdError) {

                    // Load errors, such as no ad being available, are reported as 56 and never
                    // reach showAd.
                    Log.e(TAG, " pop ad onRewardVideoAdLoadError. code: " + mmAdError.errorCode + "; msg:"+ mmAdError.errorMessage);
                    listener.onFailed(56, "reward ad load failed");
                }
            });

        } catch (Exception e) {

            listener.onFailed(57, "fail to get reward video ad, " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Uses the same request setup as showRewardVideoAd but defers display. onLoaded receives a
     * RewardedVideoAd whose show method attaches the interaction listener and then shows the ad.
     * The activity given to show may differ from the one in the config.
     */
    public void loadRewardVideoAd(final Activity activitiy, final String rewardName, final int rewardCount, final IRewardedAdListener listener) {

        try {

            if(rewardVideoAdObj != null){
                rewardVideoAdObj = null;
            }

            String uid = System.currentTimeMillis()+"";

            if(U8SDK.getInstance().getUToken() != null){
                uid = U8SDK.getInstance().getUToken().getSdkUserID();
            }

            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
            adConfig.rewardCount = rewardCount;
            adConfig.rewardName = rewardName;
            adConfig.userId = uid;

            adConfig.setRewardVideoActivity(activitiy);

            Log.d(TAG, "reward ad pos id:" + rewardVideoPosID);

            rewardVideoAd = new MMAdRewardVideo(U8SDK.getInstance().getApplication(), rewardVideoPosID);
            rewardVideoAd.onCreate();

            rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener(){

                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {

                    Log.d(TAG, "reward ad loaded");
                    // Stored in the shared field too, but the returned handle shows the ad it
                    // captured here, whatever other reward requests load before show is called.
                    rewardVideoAdObj = mmRewardVideoAd;

                    listener.onLoaded(new RewardedVideoAd() {
                        @Override
                        public void show(Activity rewardedActivity) {
                            // Events are relayed only from the moment show is called, because that
                            // is when the interaction listener is attached.
                            mmRewardVideoAd.setInteractionListener(
                                    new MMRewardVideoAd.RewardVideoAdInteractionListener(){

                                        @Override
                                        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {

                                            Log.d(TAG, "reward ad onAdShown");
                                            listener.onShow();
                                        }

                                        @Override
                                        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                                            Log.d(TAG, "reward ad onAdClick");
                                            listener.onClicked();
                                        }

                                        @Override
                                        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                                            Log.e(TAG, "reward ad onAdError. code:" + mmAdError.errorCode + "msg:" + mmAdError.errorMessage);
                                            listener.onFailed(57, "reward ad failed");

                                        }

                                        @Override
                                        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                                            Log.d(TAG, "reward ad onAdVideoComplete called");
                                        }

                                        @Override
                                        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                                            Log.d(TAG, "reward ad onAdClosed");
                                            listener.onClosed();
                                        }

                                        @Override
                                        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {

                                            Log.d(TAG, "reward ad onAdReward");
                                            // As in showRewardVideoAd, the reward reported is this
                                            // request's name and count.
                                            listener.onReward(rewardName, rewardCount);
                                        }

                                        @Override
                                        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                                            Log.d(TAG, "reward ad onAdVideoSkipped");
                                            listener.onSkip();
                                        }

                                    }
                            );
                            mmRewardVideoAd.showAd(rewardedActivity);
                        }
                    });


                }

                @Override
                public void onRewardVideoAdLoadError(MMAdError mmAdError) {

                    Log.e(TAG, " pop ad onRewardVideoAdLoadError. code: " + mmAdError.errorCode + "; msg:"+ mmAdError.errorMessage);
                    // Before onLoaded, a load error is reported as 56 and no handle is ever
                    // delivered.
                    listener.onFailed(56, "reward ad load failed");
                }
            });

        } catch (Exception e) {

            listener.onFailed(57, "fail to get reward video ad, " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reuses the reward-video path with the name "none" and a count of 0. The reward callback is
     * swallowed, and every other event is forwarded unchanged to the plain listener.
     */
    public void showVideoAd(final Activity activitiy, final IAdListener listener) {

        showRewardVideoAd(activitiy, "none", 0, new IRewardVideoAdListener() {
            @Override
            public void onReward(String rewardName, int rewardCount) {
                Log.d(TAG, "video ad ignore reward....");
            }

            @Override
            public void onFailed(int status, String description) {
                listener.onFailed(status, description);
            }

            @Override
            public void onLoaded() {
                listener.onLoaded();
            }

            @Override
            public void onShow() {
                listener.onShow();
            }

            @Override
            public void onClicked() {
                listener.onClicked();
            }

            @Override
            public void onClosed() {
                listener.onClosed();
            }

            @Override
            public void onSkip() {
                listener.onSkip();
            }

        });
    }

    /**
     * No ad is loaded here. The listener is kept on the singleton and SplashAdActivity is started;
     * the Intent carries neither the listener nor the pos ID, which remain available through
     * getSplashListener and getSplashPosID. A second call replaces the stored listener.
     */
    public void showSplashAd(final Activity activitiy, final IAdListener listener) {

        splashListener = listener;

        Intent intent = new Intent(activitiy, SplashAdActivity.class);
        activitiy.startActivity(intent);
    }

    public void setSplashPosID(String splashPosID) {
        // Takes effect whenever getSplashPosID is next read. A later initSDK overwrites it with
        // the SDKParams value.
        this.splashPosID = splashPosID;
    }

    public String getBannerPosID() {
        return bannerPosID;
    }

    public void setBannerPosID(String bannerPosID) {
        // The banner loader is built only in initInActivity. Setting a new ID after that leaves
        // the existing bannerAd using the old one.
        this.bannerPosID = bannerPosID;
    }

    public String getPopupPosID() {
        return popupPosID;
    }

    public void setPopupPosID(String popupPosID) {
        // Like the banner ID, this only matters before initInActivity builds popupAd. After that
        // the existing loader keeps its original ID.
        this.popupPosID = popupPosID;
    }

    public String getRewardVideoPosID() {
        return rewardVideoPosID;
    }

    public void setRewardVideoPosID(String rewardVideoPosID) {
        // Read on every reward or video request, so the new ID applies from the next
        // showRewardVideoAd, loadRewardVideoAd or showVideoAd call.
        this.rewardVideoPosID = rewardVideoPosID;
    }

}
