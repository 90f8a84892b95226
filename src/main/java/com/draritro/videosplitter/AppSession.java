/*
 * Holds the application context and the default shared preferences in static fields set once in
 * onCreate, so code such as MainActivity can read preferences without passing a Context around.
 */
package com.draritro.videosplitter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppSession extends Application {
    public static SharedPreferences sharedPreferences;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }
}
