/*
 * The launcher activity, built on the engine's Cocos2dxActivity. onCreate publishes the activity,
 * a ShareHelper and a main-thread Handler as public statics, then starts ttSNS and the ad and pay
 * helpers. Each later lifecycle step and each activity result is passed to ttSNS after the
 * superclass has handled it. The statics hold values only once onCreate has run and are replaced
 * if the activity is created again.
 */
package com.obdavex.carrot3.mi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdavex.carrot3util.AdHelper;
import com.obdavex.carrot3util.CarrotConstants;
import com.obdavex.carrot3util.PayHelper;
import com.obdavex.carrot3util.ShareHelper;
import com.obdavex.carrot3util.ttSNS;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: the engine's activity, which the game layer reaches through its statics.
 */
public class CarrotFantasy extends Cocos2dxActivity {

    /**
     * Also serves as the Toast context in toastHander.
     */
    public static CarrotFantasy mContent;
    // 引擎发来的渠道消息
    public static ShareHelper shareHelper;
    // 提示信息，"tips" 显示为 Toast
    public static Handler toastHander;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContent = this;
        shareHelper = new ShareHelper();
        // Created in onCreate on the main thread, so this Handler is bound to the main looper and
        // its Toasts show there even when messages are sent from other threads.
        toastHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only CHANNEL_DO_TIPS messages are handled, using the "tips" string of the
                // message's data Bundle; other messages are ignored.
                if (msg.what == CarrotConstants.CHANNEL_DO_TIPS) {
                    Toast.makeText(mContent, msg.getData().getString("tips"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        ttSNS.init(this);

        AdHelper.m_isAdSdkCanUse = true;
        AdHelper.initSdk();
        PayHelper.onCreate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ttSNS.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ttSNS.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ttSNS.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ttSNS.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ttSNS.onRestart();
    }

    @Override
    protected void onDestroy() {
        // ttSNS and PayHelper hear of the destroy only after the engine's own onDestroy has run.
        super.onDestroy();
        ttSNS.onDestroy();
        PayHelper.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ttSNS.onActivityResult(requestCode, resultCode, data);
    }
}
