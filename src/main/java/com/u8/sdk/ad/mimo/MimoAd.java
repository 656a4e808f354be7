/*
 * Adapts the game SDK's IAd interface to the MimoAdSDK singleton. Construction sets up that SDK
 * from U8SDK's parameters and prepares its banner and popup loaders. After that, each banner,
 * popup, splash, video and reward call forwards to the singleton with U8SDK's current context as
 * the activity. Native ads are not offered: isSupportMethod reports this, and the two native
 * methods do nothing.
 */
package com.u8.sdk.ad.mimo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.game.x6.sdk.IAd;
import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardVideoAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;
import com.u8.sdk.U8SDK;

import java.util.List;

public class MimoAd implements IAd {

    private Activity activity;

    /**
     * The order matters: initSDK parses the banner and popup pos IDs that initInActivity checks.
     * Swapping the two calls would leave both loaders unset, so later banner and popup requests
     * would only log an error.
     */
    public MimoAd(Activity context) {
        this.activity = context;
        MimoAdSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
        MimoAdSDK.getInstance().initInActivity();

    }

    @Override
    public boolean isSupportMethod(String method) {

        if(("loadNativeAd".equalsIgnoreCase(method)) || ("bindAdToView".equalsIgnoreCase(method))){
            return false;
        }

        return true;
    }

    @Override
    public void showBannerAd(int location, final IAdListener listener) {
        MimoAdSDK.getInstance().showBannerAd(U8SDK.getInstance().getContext(), location, listener);
    }

    @Override
    public void showBannerAd(ViewGroup platformContaierView, IAdListener listener) {
        MimoAdSDK.getInstance().showBannerAd(U8SDK.getInstance().getContext(), platformContaierView, listener);
    }

    @Override
    public void closeBannerAd() {
        MimoAdSDK.getInstance().closeBannerAd(U8SDK.getInstance().getContext());
    }

    @Override
    public void showSplashAd(IAdListener listener) {
        MimoAdSDK.getInstance().showSplashAd(U8SDK.getInstance().getContext(), listener);
    }

    @Override
    public void showPopupAd(final IAdListener listener) {
        MimoAdSDK.getInstance().showPopupAd(U8SDK.getInstance().getContext(), listener);
    }

    @Override
    public void showVideoAd(final IAdListener listener) {
        MimoAdSDK.getInstance().showVideoAd(U8SDK.getInstance().getContext(), listener);
    }

    @Override
    public void showRewardVideoAd(String rewardName, int rewardCount, IRewardVideoAdListener listener) {
        MimoAdSDK.getInstance().showRewardVideoAd(U8SDK.getInstance().getContext(), rewardName, rewardCount, listener);
    }

    @Override
    public void loadRewardVideoAd(String rewardName, int rewardCount, IRewardedAdListener listener) {
        MimoAdSDK.getInstance().loadRewardVideoAd(U8SDK.getInstance().getContext(), rewardName, rewardCount, listener);
    }

    @Override
    public void loadNativeAd(Activity activity, INativeAdListener listener) {

    }

    @Override
    public boolean bindAdToView(Activity activity, NativeAdData nativeAdData, ViewGroup template, List<View> clickView, View closeView, final IAdListener adListener) {
        // Always returns false, which matches isSupportMethod reporting bindAdToView as
        // unsupported.
        return false;
    }
}
