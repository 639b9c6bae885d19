/*
 * At startup, creates the app-wide SharedPrefsHelper and stores the application context in static
 * fields for other classes such as MyFirebase; both stay null until onCreate runs.
 */
package com.sd.yumsnacks;

import android.app.Application;
import android.content.Context;

import com.sd.yumsnacks.Model.SharedPrefsHelper;

public class MyApplication extends Application {

    public static SharedPrefsHelper prefsHelper;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        prefsHelper = new SharedPrefsHelper(getApplicationContext());
        context = getApplicationContext();
    }
}
