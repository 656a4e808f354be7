/*
 * Handler on which the game posts requests by message id, and which calls back into native code
 * with the results. Pay requests go through PayHelper and come back as pay success or failure ids
 * that report PayHelper.posType. Ad requests go through AdHelper and come back with
 * AdHelper.m_AdPosType. Native callbacks are queued on the Cocos2dx GL thread through small
 * Runnable tasks, and methods marked native are implemented in the native library.
 */
package com.obdavex.carrot3util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.obdavex.carrot3.mi.CarrotFantasy;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import java.io.File;

public class ShareHelper extends Handler
{
  public static int getRunTimeSinceStartUp(){
    long timeSinceBoot = SystemClock.elapsedRealtime();

    // elapsedRealtime counts milliseconds since boot, sleep included; 3,725,400 ms becomes 3725
    // seconds, and an int holds about 68 years of seconds.
    return (int)(timeSinceBoot/1000);
  }

  public static void intentWebView(String url){
    try {
      Uri uri = Uri.parse(url);
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setData(uri);
      // Any failure, such as no app able to open the URL, is swallowed silently.
      CarrotFantasy.mContent.startActivity(intent);
    } catch(Exception e){
    }
  }

  public static native String getShareImagePath();

  public static native int useTestKey();
  public static native int isInsidePkg();

  public static void onNativeCrashed() {}

  public static native String getPlayerID();

  public static native boolean getZhifuEnv();

  public static native void destroyAllStoppedSound();
  public static native boolean isDirectorPaused();
  public static native void setDirectorPaused(boolean paused);
  public static native boolean isSoundEffectCanPlay();
  public static native void setSoundEffectCanPlay(boolean canPlay);
  public static native void setBgMusicPause(boolean paused);

  public static native void onNativeChannelPaySuccessCallback(int posType);
  public static native void onChannelPayFailedCallback(int posType);
  public static native void onNativeChannelAdVideoPlaySuccessCallback(int posType);

  public static native void onChannelExitGameCallback();
  public static native void onChannelAdVideoPlayFailedCallback(int posType);

  public static native void showNoWxDlg();

  public static void onChannelPaySuccessCallback(int posType)
  {
    // queueEvent hands the task to the GL render thread instead of calling native code from this
    // handler's thread.
    Cocos2dxGLSurfaceView.getInstance().queueEvent(new PaySuccessCallbackTask(posType));
  }

  public static void onChannelAdVideoPlaySuccessCallback(int posType)
  {
    Cocos2dxGLSurfaceView.getInstance().queueEvent(new AdVideoSuccessCallbackTask(posType));
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
      case CarrotConstants.CHANNEL_DO_EXIT:
        // Only the positive button sends CHANNEL_DO_EXIT_CALLBACK; the negative button has no
        // listener, so it just dismisses the dialog.
        new AlertDialog.Builder(CarrotFantasy.mContent)
            .setMessage("确定退出游戏吗？")
            .setPositiveButton("确定", new DialogInterface.OnClickListener()
            {
              @Override
              public void onClick(DialogInterface dialog, int which)
              {
                sendEmptyMessage(CarrotConstants.CHANNEL_DO_EXIT_CALLBACK);
              }
            })
            .setNegativeButton("取消", null)
            .show();
        break;
      case CarrotConstants.CHANNEL_DO_EXIT_CALLBACK:
        onChannelExitGameCallback();
        break;
      case CarrotConstants.CHANNEL_DO_PAY:
      case CarrotConstants.CHANNEL_DO_OFFICIAL_ALI_PAY:
        // The bundle's "count" int becomes posType and "productId" becomes the product code, while
        // the count argument is fixed at 1.
        PayHelper.setPayInfo(msg.getData().getInt("count"), msg.getData().getString("productId"), 1);
        if (PayHelper.m_isLogin)
        {
          PayHelper.doPay();
        }
        else
        {
          // Logs in first; PayLoginListener then posts CHANNEL_DO_REAL_PAY, which lands in the
          // case below.
          PayHelper.doLoginAndPay();
        }
        break;
      case CarrotConstants.CHANNEL_DO_REAL_PAY:
        PayHelper.doPay();
        break;
      case CarrotConstants.CHANNEL_DO_PAY_SUCCESS_CALLBACK:
      case CarrotConstants.CHANNEL_DO_PAY_SUPERVALU_SUCCESS_CALLBACK:
      case CarrotConstants.CHANNEL_DO_PAY_LIMIT_DISCOUNT_SUCCESS_CALLBACK:
      case CarrotConstants.CHANNEL_DO_PAY_ACT2021SP_KEY_SUCCESS_CALLBACK:
        // Every pay result id reports the posType stored by the last pay request, whatever the
        // product.
        onChannelPaySuccessCallback(PayHelper.posType);
        break;
      case CarrotConstants.CHANNEL_DO_PAY_FAILED_CALLBACK:
      case CarrotConstants.CHANNEL_DO_PAY_SUPERVALU_FAILED_CALLBACK:
      case CarrotConstants.CHANNEL_DO_PAY_LIMIT_DISCOUNT_FAILED_CALLBACK:
      case CarrotConstants.CHANNEL_DO_PAY_ACT2021SP_KEY_FAILED_CALLBACK:
        onChannelPayFailedCallback(PayHelper.posType);
        break;
      case CarrotConstants.CHANNEL_DO_LOGIN:
        PayHelper.doOnlyLogin();
        break;
      case CarrotConstants.CHANNEL_DO_CHECK_LOST_PAY:
        if (PayHelper.m_isLogin)
        {
          PayHelper.queryOrderStatus();
        }
        else
        {
          // doOnlyLogin returns silently until the pay SDK is initialized; after a login,
          // PayLoginQueryListener runs the order query.
          PayHelper.doOnlyLogin();
        }
        break;
      case CarrotConstants.CHANNEL_PLAY_AD_VIDEO:
        // Stored so the later success or failure callback reports the same position.
        AdHelper.m_AdPosType = msg.getData().getInt("type");
        if (AdHelper.isAndroidAdVideoReady())
        {
          AdHelper.playVideo();
        }
        else
        {
          // With no ad ready the game gets a failure at once instead of waiting.
          sendEmptyMessage(CarrotConstants.CHANNEL_PLAY_VIDEO_FAILED_CALLBACK);
        }
        break;
      case CarrotConstants.CHANNEL_PLAY_VIDEO_SUCCESS_CALLBACK:
        onChannelAdVideoPlaySuccessCallback(AdHelper.m_AdPosType);
        break;
      case CarrotConstants.CHANNEL_PLAY_VIDEO_FAILED_CALLBACK:
        onChannelAdVideoPlayFailedCallback(AdHelper.m_AdPosType);
        break;
      case CarrotConstants.CHANNEL_DO_SHARE:
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws; the read-grant flag lets the chosen app open the content URI.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(CarrotFantasy.mContent,
            CarrotFantasy.mContent.getPackageName() + ".fileprovider", new File(getShareImagePath())));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        CarrotFantasy.mContent.startActivity(Intent.createChooser(share, "分享"));
        break;
      case CarrotConstants.CHANNEL_DO_PAUSE:
        // Only pausing happens here; no case in this handler resumes the director.
        setDirectorPaused(true);
        break;
      case CarrotConstants.GO_SETTING_REQUEST_ANDROID_PERMISSION:
        Intent setting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", CarrotFantasy.mContent.getPackageName(), null));
        // The message id also serves as the request code for the returned settings result.
        CarrotFantasy.mContent.startActivityForResult(setting, CarrotConstants.GO_SETTING_REQUEST_ANDROID_PERMISSION);
        break;
      case CarrotConstants.CHANNEL_DO_OFFICIAL_WECHAT_PAY:
      case CarrotConstants.CHANNEL_DO_OFFICIAL_WECHAT_CHECK:
        // 本包没有微信
        showNoWxDlg();
        break;
      default:
        break;
    }
  }

}
