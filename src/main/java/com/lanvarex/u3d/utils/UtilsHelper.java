/*
 * Static helpers built on the activity stored by init: app and device info, clipboard, battery,
 * network, orientation, brightness, screen-notch queries and two listeners that push changes to
 * the game. init must run before any method that reads sActivity. Each listener setup records the
 * Application it registered on, so repeated calls within one process register only once. Each
 * listener keeps its last reported value in a static field and sends a message only when a new
 * reading differs. That is why both setups seed those fields before registering.
 */
package com.lanvarex.u3d.utils;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import com.lanvarex.u3d.UnityMessageSender;
import com.lanvarex.u3d.sdk.api.NativeApiName;

import java.util.Arrays;
import java.util.UUID;

/** 设备与应用信息, 以及电量、网络、屏幕方向变化的通知 */
public class UtilsHelper {
    /**
     * Same order as Unity's DeviceOrientation: the game and SdkApiBase compare ordinals.
     */
    public enum ScreenOrientation {
        DEVICE_ORIENTATION_UNKNOWN,
        DEVICE_ORIENTATION_PORTRAIT,
        DEVICE_ORIENTATION_PORTRAIT_UPSIDE_DOWN,
        DEVICE_ORIENTATION_LANDSCAPE_LEFT,
        DEVICE_ORIENTATION_LANDSCAPE_RIGHT
    }

    /**
     * SharedPreferences file and key under which getUid keeps its generated id.
     */
    private static final String PREFS_NAME = "utils_helper";
    private static final String KEY_UID = "device_uid";

    /**
     * Set by init. Most methods read it directly and fail with NullPointerException if init has
     * not run.
     */
    private static Activity sActivity;

    // The application that the listeners below were registered with: once per process.
    private static Application sOrientationApp;
    /**
     * Same per-Application guard as sOrientationApp, for the receiver that initNative registers.
     */
    private static Application sNativeApp;
    /**
     * Last orientation ordinal sent to the game, seeded by initOrientationListener.
     */
    private static int sLastScreenOri;
    /**
     * Last battery level, battery state and network status seen by the initNative receiver. A
     * level of -1 means unknown.
     */
    private static float sLastBatteryLevel;
    private static int sLastBatteryState;
    private static int sLastNetworkStatus;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    /** application 的 meta-data 值的文本, 没有时返回 "" */
    public static String getMetaDataByKey(String key) {
        try {
            Bundle metaData = sActivity.getPackageManager()
                    .getApplicationInfo(sActivity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none. Any value type goes through
            // String.valueOf, so a boolean true becomes "true" and an int 5 becomes "5".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void openURL(String url) {
        sActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void setClipboardStr(String text) {
        // "text" is only the clip's label. getClipboardStr reads back the item's text, never the
        // label.
        clipboard().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getClipboardStr() {
        ClipData clip = clipboard().getPrimaryClip();
        // An empty clipboard, or a clip with no items, gives "".
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns a URI or intent item into text, so a clip that is not plain text
        // still yields a string.
        return clip.getItemAt(0).coerceToText(sActivity).toString();
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) sActivity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** 首次调用时生成并保存, 之后一直相同 */
    public static String getUid() {
        SharedPreferences prefs = sActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uid = prefs.getString(KEY_UID, null);
        // Only the first call generates a UUID. commit writes synchronously, so the id is on disk
        // before it is returned, and later calls read back the same value.
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UID, uid).commit();
        }
        return uid;
    }

    /** 0 到 1, 未知时为 -1 */
    public static float getBatteryLevel() {
        return batteryLevel(batteryIntent());
    }

    /** BatteryManager.BATTERY_STATUS_* */
    public static int getBatteryState() {
        return batteryState(batteryIntent());
    }

    private static Intent batteryIntent() {
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its
        // last intent without subscribing to anything.
        return sActivity.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private static float batteryLevel(Intent battery) {
        if (battery == null) {
            return -1;
        }
        // The level is divided by EXTRA_SCALE, so level 45 on scale 100 gives 0.45. A missing
        // extra or a scale of zero or less returns -1, which also avoids dividing by zero.
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : (float) level / scale;
    }

    private static int batteryState(Intent battery) {
        // A null intent and a missing extra both map to BATTERY_STATUS_UNKNOWN.
        return battery == null ? BatteryManager.BATTERY_STATUS_UNKNOWN
                : battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
    }

    /** Unity 的 NetworkReachability: 0 无网络, 1 移动数据, 2 Wi-Fi 或有线 */
    public static int getNetworkStatus() {
        NetworkInfo info = activeNetwork(sActivity);
        // No active network, or one that is not yet connected, counts as 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        int type = info.getType();
        // Wi-Fi and Ethernet map to 2. Any other connected type, such as mobile data or a VPN,
        // maps to 1.
        return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET ? 2 : 1;
    }

    /** ConnectivityManager.TYPE_*, 没有网络时为 -1 */
    public static int getNetworkType(Activity activity) {
        NetworkInfo info = activeNetwork(activity);
        // Unlike getNetworkStatus, this reports the type even for a network that is not connected.
        return info == null ? -1 : info.getType();
    }

    private static NetworkInfo activeNetwork(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    /** ScreenOrientation 的序号 */
    public static int getScreenOri() {
        ScreenOrientation orientation;
        // Each display rotation maps to one enum entry. For example, ROTATION_90 gives
        // LANDSCAPE_LEFT, whose ordinal 3 is what the game receives.
        switch (sActivity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                orientation = ScreenOrientation.DEVICE_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                orientation = ScreenOrientation.DEVICE_ORIENTATION_LANDSCAPE_LEFT;
                break;
            case Surface.ROTATION_180:
                orientation = ScreenOrientation.DEVICE_ORIENTATION_PORTRAIT_UPSIDE_DOWN;
                break;
            case Surface.ROTATION_270:
                orientation = ScreenOrientation.DEVICE_ORIENTATION_LANDSCAPE_RIGHT;
                break;
            default:
                orientation = ScreenOrientation.DEVICE_ORIENTATION_UNKNOWN;
                break;
        }
        return orientation.ordinal();
    }

    /** 0 到 1, 在 UI 线程上设置窗口亮度 */
    public static void setScreenBrightness(float value) {
        final Activity activity = sActivity;
        // Window changes must happen on the UI thread. When called from another thread, the new
        // brightness is applied after this method has returned.
        activity.runOnUiThread(() -> {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // A negative value, such as BRIGHTNESS_OVERRIDE_NONE, returns control to the system
            // brightness setting.
            lp.screenBrightness = value;
            window.setAttributes(lp);
        });
    }

    /** 窗口设置过亮度时取窗口的值, 否则取系统设置, 都在 0 到 1 之间 */
    public static float getScreenBrightness() {
        float value = sActivity.getWindow().getAttributes().screenBrightness;
        // The window value is negative when no override is set, and the lookup then falls through
        // to the system setting.
        if (value >= 0) {
            return value;
        }
        // The system setting runs from 0 to 255, and 255 is used when it is missing. A setting of
        // 128 gives 128 / 255 ≈ 0.50.
        return Settings.System.getInt(sActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
    }

    /** SIM 卡的 MCC 与 MNC, 如 46001, 没有 SIM 卡时为 0 */
    public static int getSIMOperator() {
        String operator = ((TelephonyManager) sActivity.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        // Only an all-digit operator string is parsed. null and "" both give 0.
        return operator == null || !operator.matches("\\d+") ? 0 : Integer.parseInt(operator);
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBundleId() {
        return sActivity.getPackageName();
    }

    /** Wi-Fi 的 MAC 地址, 没有时为 "" */
    public static String getMacAddress(Activity activity) {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Each step tolerates null, so a missing service or missing connection info gives "".
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    public static String getAppVersionCode() {
        PackageInfo info = packageInfo();
        // versionCode is returned as decimal text, for example "42". A package lookup failure
        // gives "".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo() {
        try {
            // Flags 0 request only the basic package info that both version getters need.
            return sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** 之后每次屏幕方向改变, 把新的 getScreenOri() 以 OnScreenRotated 发给游戏 */
    public static void initOrientationListener() {
        // The guard compares Application instances, so an activity recreated in the same process
        // does not register a second listener.
        Application app = sActivity.getApplication();
        if (sOrientationApp == app) {
            return;
        }
        sOrientationApp = app;
        // Seeding with the current orientation keeps a display change that is not a rotation from
        // being sent.
        sLastScreenOri = getScreenOri();
        DisplayManager displayManager = (DisplayManager) app.getSystemService(Context.DISPLAY_SERVICE);
        // DisplayListener fires for any display change, not only rotation, so onDisplayChanged
        // compares against the last sent value first. Callbacks arrive on the main looper.
        displayManager.registerDisplayListener(new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
            }

            @Override
            public void onDisplayRemoved(int displayId) {
            }

            @Override
            public void onDisplayChanged(int displayId) {
                // getScreenOri reads sActivity, so after a later init the listener follows the new
                // activity.
                int screenOri = getScreenOri();
                if (screenOri != sLastScreenOri) {
                    sLastScreenOri = screenOri;
                    // For example, turning from portrait to ROTATION_270 sends "4", the ordinal of
                    // LANDSCAPE_RIGHT.
                    UnityMessageSender.sendToGame(NativeApiName.OnScreenRotated, String.valueOf(screenOri));
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }

    /** 电量、电池状态或网络状态改变时通知游戏 */
    public static void initNative() {
        Application app = sActivity.getApplication();
        // Guarded like initOrientationListener, by the Application this receiver was registered
        // on.
        if (sNativeApp == app) {
            return;
        }
        sNativeApp = app;
        // The receiver gets the sticky battery broadcast right after registering. Seeding from the
        // same values first means that first delivery sends nothing unless a value really differs.
        Intent battery = batteryIntent();
        sLastBatteryLevel = batteryLevel(battery);
        sLastBatteryState = batteryState(battery);
        sLastNetworkStatus = getNetworkStatus();

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // One receiver handles both actions. Any intent that is not a battery change is treated as
        // a connectivity change.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    float level = batteryLevel(intent);
                    int state = batteryState(intent);
                    // Level and state are compared separately. For example, plugging in a charger
                    // at 0.45 sends only OnBatteryStateChanged.
                    if (level != sLastBatteryLevel) {
                        sLastBatteryLevel = level;
                        // The level goes out as float text, for example "0.45", or "-1.0" when
                        // unknown.
                        UnityMessageSender.sendToGame(NativeApiName.OnBatteryLevelChanged, String.valueOf(level));
                    }
                    if (state != sLastBatteryState) {
                        sLastBatteryState = state;
                        UnityMessageSender.sendToGame(NativeApiName.OnBatteryStateChanged, String.valueOf(state));
                    }
                } else {
                    // The status is read fresh from the active network, not from the intent. For
                    // example, losing Wi-Fi while mobile data stays up sends "1".
                    int status = getNetworkStatus();
                    if (status != sLastNetworkStatus) {
                        sLastNetworkStatus = status;
                        UnityMessageSender.sendToGame(NativeApiName.OnNetworkChanged, String.valueOf(status));
                    }
                }
            }
        }, filter);
    }

    // -- 刘海屏, 各厂商文档给出的方法; 没有该厂商的接口时为 false 或 {0, 0} --

    public static boolean hasNotchAtHuawei(Context context) {
        // Calls the vendor's static method by reflection. Anything but Boolean.TRUE, including
        // null when the class is absent, gives false.
        return Boolean.TRUE.equals(invokeStatic(context, "com.huawei.android.util.HwNotchSizeUtil", "hasNotchInScreen"));
    }

    public static int[] getNotchSizeAtHuawei(Context context) {
        Object size = invokeStatic(context, "com.huawei.android.util.HwNotchSizeUtil", "getNotchSize");
        // A result that is not an int array, including null when the class is absent, gives {0,
        // 0}.
        return size instanceof int[] ? (int[]) size : new int[]{0, 0};
    }

    public static boolean hasNotchAtOPPO(Context context) {
        // This check reads a system feature flag instead of using reflection.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /** OPPO 的刘海固定为 324 x 80 像素 */
    public static int[] getOppoNotchSize(Context context) {
        return hasNotchAtOPPO(context) ? new int[]{324, 80} : new int[]{0, 0};
    }

    public static boolean hasNotchAtVivo(Context context) {
        // FtFeature.isFeatureSupport(0x20): 0x20 is the notch.
        return Boolean.TRUE.equals(invokeStatic(context, "android.util.FtFeature", "isFeatureSupport", 0x20));
    }

    /** vivo 的刘海为 100dp x 27dp */
    public static int[] getVivoNotchSize(Context context) {
        if (!hasNotchAtVivo(context)) {
            return new int[]{0, 0};
        }
        // dp are converted at the current density. At density 3.0, 100 dp x 27 dp becomes 300 x 81
        // px.
        return new int[]{dpToPx(context, 100), dpToPx(context, 27)};
    }

    public static boolean hasNotchAtXiaoMi(Context context) {
        // The property must be exactly "1". An unreadable property comes back as "" and counts as
        // no notch.
        return "1".equals(getSystemProperty("ro.miui.notch"));
    }

    public static int[] getXiaomiNotchSize(Context context) {
        // The sizes come from framework dimens with no notch check first. Either dimen, when
        // missing, counts as 0.
        return new int[]{androidDimen(context, "notch_width"), androidDimen(context, "notch_height")};
    }

    public static boolean hasNotchAtLenovo(Context context) {
        // getIdentifier answers 0 for a missing resource, and id > 0 guards the boolean lookup.
        int id = context.getResources().getIdentifier("config_screen_has_notch", "bool", "android");
        return id > 0 && context.getResources().getBoolean(id);
    }

    /** 联想只给出刘海高度 notch_h */
    public static int[] getLenovoNotchSize(Context context) {
        return new int[]{0, androidDimen(context, "notch_h")};
    }

    /**
     * Every argument is declared as a primitive int parameter, so the method found must take
     * exactly that many ints. An Integer argument unboxes on invoke. Any failure, from a missing
     * class to an exception inside the method, returns null.
     */
    private static Object invokeStatic(Context context, String className, String method, Object... intArgs) {
        try {
            Class<?>[] types = new Class<?>[intArgs.length];
            Arrays.fill(types, int.class);
            return context.getClassLoader().loadClass(className).getMethod(method, types).invoke(null, intArgs);
        } catch (Exception e) {
            return null;
        }
    }

    private static int androidDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // getDimensionPixelSize rounds to whole pixels. A missing dimen gives 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static int dpToPx(Context context, float dp) {
        // applyDimension returns a float, and the cast truncates it: 27 dp at density 2.625 is
        // 70.875, giving 70.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** android.os.SystemProperties 的值, 读不到时为 "" */
    public static String getSystemProperty(String key) {
        try {
            // SystemProperties is reached by reflection through get(key, default), with "" as the
            // default. Any reflection failure also gives "".
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
