/*
 * Stand-in for QuickSDK's Application (com.quicksdk.QuickSdkApplication). QuickSDK is a sign-in and
 * billing service that is not rebuilt here; this one sets nothing up.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
