// Stand-in for the Cocos2d-x engine's Cocos2dxHelper (org.cocos2dx.lib), only what this app uses.
package org.cocos2dx.lib;

import android.os.Environment;

public class Cocos2dxHelper {

    public static String getSdcard() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
