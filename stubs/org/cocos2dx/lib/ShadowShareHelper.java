// Stand-in for the Cocos2d-x game engine's native library, the side of ShareHelper's `native`
// methods that the Java code calls: a Robolectric shadow (listed under shadows= in
// robolectric.properties). What the engine is told is kept in order in `told` and logged.
package org.cocos2dx.lib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.obdavex.carrot3util.ShareHelper;
import com.obdavex.carrot3util.ttSNS;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Implements(ShareHelper.class)
public class ShadowShareHelper {

    private static final String TAG = "Cocos2dxEngine";

    /** What the engine was told, in order; cleared by reset(). */
    public static final List<String> told = new ArrayList<>();

    private static String playerId;

    public static void reset() {
        told.clear();
    }

    static void tell(String call) {
        Log.d(TAG, call);
        told.add(call);
    }

    @Implementation
    protected static String getPlayerID() {
        if (playerId == null) {
            playerId = UUID.randomUUID().toString();
        }
        return playerId;
    }

    @Implementation
    protected static String getShareImagePath() {
        File image = new File(ttSNS.filePath(), "share.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(255, 140, 0));
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "share image not written", e);
        }
        return image.getAbsolutePath();
    }

    @Implementation
    protected static void setDirectorPaused(boolean paused) {
        tell("setDirectorPaused(" + paused + ")");
    }

    @Implementation
    protected static void onNativeChannelPaySuccessCallback(int posType) {
        tell("onNativeChannelPaySuccessCallback(" + posType + ")");
    }

    @Implementation
    protected static void onChannelPayFailedCallback(int posType) {
        tell("onChannelPayFailedCallback(" + posType + ")");
    }

    @Implementation
    protected static void onNativeChannelAdVideoPlaySuccessCallback(int posType) {
        tell("onNativeChannelAdVideoPlaySuccessCallback(" + posType + ")");
    }

    @Implementation
    protected static void onChannelExitGameCallback() {
        tell("onChannelExitGameCallback()");
    }

    @Implementation
    protected static void onChannelAdVideoPlayFailedCallback(int posType) {
        tell("onChannelAdVideoPlayFailedCallback(" + posType + ")");
    }

    @Implementation
    protected static void showNoWxDlg() {
        tell("showNoWxDlg()");
    }
}
