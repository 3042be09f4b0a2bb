/*
 * Application entry that relies entirely on QuickSdkApplication's onCreate setup.
 */
package com.lanvarex.u3d;

import com.quicksdk.QuickSdkApplication;

public class MainApplication extends QuickSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
