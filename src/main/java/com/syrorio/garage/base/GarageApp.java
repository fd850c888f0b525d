package com.syrorio.garage.base;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps its own context for the code that has none at hand.
 */
public class GarageApp extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
