package com.obdavex.carrot3.mi;

import android.content.Context;

import com.brivania.core.base.FYApplication;
import com.obdavex.carrot3util.PayHelper;

/**
 * The app's Application: FYApplication hands FYCore, FYDebugger and FYService their context, then
 * the Xiaomi pay SDK is started with this context.
 */
public class CarrotApplication extends FYApplication {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        PayHelper.initPaySdk();
    }
}
