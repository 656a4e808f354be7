package com.obdavex.carrot3util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.brivania.core.config.ConfigStore;
import com.obdavex.carrot3.mi.CarrotApplication;
import com.obdavex.carrot3.mi.CarrotFantasy;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Starts the app (FY_SDK_ENV=dev, FY_CORE_URL a closed local port) and its launcher activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameLayerRun.App.class)
public abstract class GameLayerRun {

    public static class App extends CarrotApplication {
        @Override
        public void onCreate() {
            info(this).applicationInfo.metaData.putString("FY_SDK_ENV", "dev");
            info(this).applicationInfo.metaData.putString("FY_CORE_URL", "http://127.0.0.1:1/open/getConfig");
            setStatic(ConfigStore.class, "instance", null);
            super.onCreate();
        }
    }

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

    static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
