/*
 * Initializes the Baidu game SDK with the application context once, when the app process starts
 * and before any activity is created.
 */
package com.dornetia.mojodroid.application;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;

public class BDGameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        BDGameSDK.initApplication(this);
    }

}
