/*
 * On creation, stores itself statically and initialises AppContext with itself before activities
 * start.
 */
package com.brivania.core.base;

import android.app.Application;

public class FYApplication extends Application {

    private static FYApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.getInstance().init(this);
    }
}
