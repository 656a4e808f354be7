package com.obdavex.carrot3util;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import com.obdavex.carrot3.mi.CarrotFantasy;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class ShareHelper extends Handler
{
  public static int getRunTimeSinceStartUp(){
    long timeSinceBoot = SystemClock.elapsedRealtime();

    return (int)(timeSinceBoot/1000);
  }

  public static void intentWebView(String url){
    try {
      Uri uri = Uri.parse(url);
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      intent.setData(uri);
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
    Cocos2dxGLSurfaceView.getInstance().queueEvent(new PaySuccessCallbackTask(posType));
  }

  public static void onChannelAdVideoPlaySuccessCallback(int posType)
  {
    Cocos2dxGLSurfaceView.getInstance().queueEvent(new AdVideoSuccessCallbackTask(posType));
  }

}
