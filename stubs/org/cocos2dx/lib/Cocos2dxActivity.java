// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (org.cocos2dx.lib), only what this app uses:
// the activity that makes the engine's Cocos2dxGLSurfaceView and shows it as its content.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new Cocos2dxGLSurfaceView(this));
    }
}
