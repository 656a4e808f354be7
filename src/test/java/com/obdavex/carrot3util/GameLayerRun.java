package com.obdavex.carrot3util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.obdavex.carrot3.mi.CarrotFantasy;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Starts the app and its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameLayerRun {

    CarrotFantasy act;

    @Before
    public void startGame() {
        ttSNS.onPause();
        act = Robolectric.buildActivity(CarrotFantasy.class).setup().get();
    }

    @After
    public void stopTimer() {
        ttSNS.onPause();
    }

    static PackageInfo info(Application app) {
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    }

    /** Grants or denies a manifest permission, for the package manager and the context alike. */
    static void permit(String name, boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        String perm = "android.permission." + name;
        // the package manager grants its own package every requested permission: a denied one is unlisted
        String[] listed = info(app).requestedPermissions;
        int i = Math.max(Arrays.asList(listed).indexOf(perm), Arrays.asList(listed).indexOf("-" + perm));
        listed[i] = (granted ? "" : "-") + perm;
        if (granted) shadowOf(app).grantPermissions(perm); else shadowOf(app).denyPermissions(perm);
    }
}
