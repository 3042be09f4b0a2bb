/*
 * Reads device identifiers and computes the physical screen diagonal. Each method works directly
 * from the activity passed in and keeps no state.
 */
package com.lanvarex.u3d.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/** 设备标识与屏幕尺寸 */
public class DeviceUtil {
    /** 应用可读取时为 IMEI, 否则为 "" (新版 Android 会抛出 SecurityException) */
    public static String getIMEI(Activity activity) {
        try {
            TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from API 26 (O) on, so older devices go through getDeviceId.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephony.getImei() : telephony.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceId(Activity activity) {
        // Returns the Settings.Secure ANDROID_ID value as stored. Unlike getIMEI, it maps no
        // result to "".
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 屏幕对角线的英寸数, 按真实的显示尺寸计算 */
    public static double getScreenInches(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the system bars, so the result covers the whole panel, not just
        // the app window.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Pixels divided by dots per inch give inches per side. For example, 1080 px at 400 xdpi
        // is 2.7 in and 2400 px at 400 ydpi is 6 in, so the diagonal is sqrt(2.7² + 6²) ≈ 6.58 in.
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }
}
