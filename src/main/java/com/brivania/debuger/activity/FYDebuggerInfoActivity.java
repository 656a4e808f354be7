/*
 * Hosts the debug panel in a full-screen, untitled activity. It picks the screen orientation, sets
 * the layout, and then places a DebugPanelFragment into the "content" container. The back key is
 * swallowed, so the screen is left only through controls in the fragments, such as the close text
 * that calls finish().
 */
package com.brivania.debuger.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.brivania.core.config.GameConfig;
import com.brivania.core.util.ResourceUtil;
import com.brivania.debuger.dialog.DebugPanelFragment;

public class FYDebuggerInfoActivity extends FragmentActivity {
    private DebugPanelFragment infoFragment;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; calling it after content has been
        // added throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int screenOrientation ;
        // On API 26 exactly, the orientation follows the activity underneath. Otherwise extraJson
        // equal to "0" gives sensor landscape, and any other value, including null, gives sensor
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }else{
            if ("0".equals(GameConfig.getInstance().extraJson)) {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            } else {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            }
        }
        setRequestedOrientation(screenOrientation);
        setContentView(ResourceUtil.getLayoutResource("fydebuger_log_activity_info_layout"));
        if(infoFragment == null){
            infoFragment = new DebugPanelFragment();
        }
        // replace() swaps out whatever sits in the container, and commitAllowingStateLoss does not
        // throw if state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(ResourceUtil.getIdResource("content"), infoFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means it never closes this screen.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
