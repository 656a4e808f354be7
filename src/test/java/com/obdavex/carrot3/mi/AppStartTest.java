/*
 * Launches the app the way Android does: with no @Config, Robolectric builds the manifest's
 * Application and calls its onCreate, then the test sets up the CarrotFantasy launcher activity.
 * It checks what each part was told during start, using the lines CoreTestApp logged under each
 * SDK's tag and the calls ShadowShareHelper recorded. It also checks that the activity is the top
 * activity and holds the engine's GL view. The final prints show the same values in the test
 * output.
 */
package com.obdavex.carrot3.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.brivania.core.CoreTestApp;
import com.brivania.core.base.AppContext;
import com.obdavex.carrot3util.PayHelper;
import com.obdavex.carrot3util.ttSNS;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.ShadowShareHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start command: `mvn -q test -Dtest=AppStartTest` starts the app as Android does and shows what it holds. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsApplicationThenLauncherActivity() {
        // Clears calls recorded by earlier tests so told holds only this launch's calls.
        ShadowShareHelper.reset();
        // Robolectric has made the manifest's Application and called its onCreate
        assertSame(RuntimeEnvironment.getApplication(), CarrotApplication.mContext);
        CarrotFantasy activity = Robolectric.buildActivity(CarrotFantasy.class).setup().get();

        List<String> pay = CoreTestApp.logs("MiCommplatform");
        // Two tags are joined in this order, so the ad init line comes before the reward video
        // onCreate line.
        List<String> ads = new ArrayList<>(CoreTestApp.logs("MiMoNewSdk"));
        ads.addAll(CoreTestApp.logs("MMAdRewardVideo"));
        assertTrue(PayHelper.m_isinitSuccess);
        assertEquals(Arrays.asList("Init YOUR_MI_APP_ID offline"), pay);
        assertEquals(Arrays.asList("init YOUR_MIMO_APP_ID Carrot3 debug=false staging=false",
                "onCreate YOUR_REWARD_VIDEO_AD_TAG_ID"), ads);
        assertSame(activity, ttSNS.mParamContext);
        assertEquals(Arrays.asList("ttSNS.onInit()"), ShadowShareHelper.told);
        assertSame(activity, CarrotFantasy.mContent);
        assertSame(activity, AppContext.getInstance().getTopActivity());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Cocos2dx GL surface view is the first child of the content frame.
        assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));

        System.out.println("application:        " + CarrotApplication.mContext);
        System.out.println("activity on top:    " + AppContext.getInstance().getTopActivity());
        System.out.println("its content view:   " + content.getChildAt(0));
        System.out.println("pay SDK was told:   " + pay);
        System.out.println("ad SDK was told:    " + ads);
        System.out.println("engine was told:    " + ShadowShareHelper.told);
    }
}
