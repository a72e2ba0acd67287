/*
 * Stores the application context in a static field during onCreate; getContext returns it, or null
 * if called before onCreate has run.
 */
package com.cyvilin.shoppingguide;

import android.app.Application;
import android.content.Context;

public class GuideApplication extends Application {

    // Application context, read by the DAOs' no-argument constructors
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
