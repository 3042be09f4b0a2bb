/*
 * Robolectric checks of the device queries and change notifications behind BaseActivity.sdkApi.
 * Each test starts the app, sets a shadowed system service, setting or system property, then
 * compares the API's answer or the messages the game received. sendBattery and setNetwork set the
 * state that the later assertions read. The notification test relies on that order: the state is
 * set before listening starts, so later broadcasts count as changes only when they differ.
 */
package com.lanvarex.u3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Surface;

import com.lanvarex.u3d.sdk.api.ConstCode;
import com.lanvarex.u3d.sdk.api.NativeApiName;
import com.lanvarex.u3d.sdk.api.SdkApiBase;
import com.lanvarex.u3d.utils.DeviceUtil;
import com.lanvarex.u3d.utils.UtilsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NativeTest {
    private static void sendBattery(Activity activity, int level, int status) {
        // The sticky broadcast is also seen by receivers registered later. Scale 100 makes the
        // level a percentage, so 40 is read as 0.4. Idling delivers the broadcast.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status));
        GameHost.idle();
    }

    private static void setNetwork(Activity activity, Integer type) {
        // A null type leaves no active network.
        NetworkInfo info = type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void deviceAnswersReachTheGame() throws Exception {
        MainActivity main = GameHost.start();
        SdkApiBase api = BaseActivity.sdkApi;
        assertEquals(Build.MODEL, api.getDeviceModel());
        assertEquals(Build.VERSION.RELEASE, api.getOSVersion());
        assertEquals("com.lanvarex.u3d", api.getPackageName());
        assertEquals("101", api.getVersionCode());
        assertEquals("1.0.1", api.getVersionName());
        assertEquals(36, api.getDeviceUID().length());
        // Repeated calls must give the same identifier.
        assertEquals(api.getDeviceUID(), api.getDeviceUID());

        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", api.getDeviceId());
        TelephonyManager telephony = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setImei("860000000000001");
        assertEquals("860000000000001", api.getDeviceIMEI());
        // Without the phone-state permission, the IMEI answer is "".
        shadowOf(telephony).setReadPhoneStatePermission(false);
        assertEquals("", api.getDeviceIMEI());
        shadowOf(telephony).setSimOperator("46001");
        // The operator string is answered as an int, and an empty operator gives 0.
        assertEquals(46001, api.getSIMOperator());
        shadowOf(telephony).setSimOperator("");
        assertEquals(0, api.getSIMOperator());
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("02:11:22:33:44:55");
        shadowOf((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        assertEquals("02:11:22:33:44:55", api.getMacAddress());

        sendBattery(main, 40, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(0.4f, api.getBatteryLevel(), 0.0001f);
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, api.getBatteryState());

        setNetwork(main, ConnectivityManager.TYPE_WIFI);
        // WiFi answers 2, mobile 1 and no network 0. With no network the type is -1.
        assertEquals(2, api.getNetworkStatus());
        assertEquals(ConnectivityManager.TYPE_WIFI, api.getNetworkType());
        setNetwork(main, ConnectivityManager.TYPE_MOBILE);
        assertEquals(1, api.getNetworkStatus());
        setNetwork(main, null);
        assertEquals(0, api.getNetworkStatus());
        assertEquals(-1, api.getNetworkType());

        assertEquals(1, api.getScreenOri());
        shadowOf(main.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        // The display rotation decides the orientation code: the default answers 1, and
        // ROTATION_270 answers 4.
        assertEquals(4, api.getScreenOri());

        api.setScreenBrightness(0.3f);
        // Idling runs any posted work before the value is read back.
        GameHost.idle();
        assertEquals(0.3f, api.getScreenBrightness(), 0.0001f);
        api.copyToClipboard("invite-42");
        assertEquals("invite-42", api.getClipboardString());
    }

    @Test
    public void brightnessFallsBackToTheSystemSetting() throws Exception {
        MainActivity main = GameHost.start();
        Settings.System.putInt(main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        // 51 on the system's 0–255 scale gives 51/255 = 0.2, the value used when no window
        // brightness is set.
        assertEquals(0.2f, BaseActivity.sdkApi.getScreenBrightness(), 0.0001f);
    }

    @Test
    public void emulatorSignsAreReportedAndTheFirstAnswerKept() throws Exception {
        GameHost.start();
        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        ShadowSystemProperties.override("ro.hardware", "ranchu");
        ShadowSystemProperties.override("ro.product.model", "sdk_gphone64");
        ShadowSystemProperties.override("ro.build.fingerprint", "generic/sdk_gphone64/emu64:15");
        assertTrue(BaseActivity.sdkApi.isRunningInEmulator());
        List<String> tips = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ConstCode.LOGD_TAG)) {
            if (item.type == Log.WARN && item.msg.startsWith("ro.")) {
                tips.add(item.msg);
            }
        }
        // Each of the four emulator properties logs one warning starting with "ro.".
        assertEquals(4, tips.size());

        ShadowSystemProperties.override("ro.kernel.qemu", "0");
        ShadowSystemProperties.override("ro.hardware", "qcom");
        ShadowSystemProperties.override("ro.product.model", "Pixel 9");
        ShadowSystemProperties.override("ro.build.fingerprint", "google/tokay/tokay:15");
        // The first answer is kept, so real-device values now don't change it. It is dropped only
        // when the app launches again.
        assertTrue(BaseActivity.sdkApi.isRunningInEmulator());
        GameHost.launch();
        assertFalse(BaseActivity.sdkApi.isRunningInEmulator());
    }

    @Test
    public void notchProbesFollowEachVendorsSign() throws Exception {
        MainActivity main = GameHost.start();
        // A plain device matches no vendor probe, and every size probe answers {0, 0}.
        assertFalse(UtilsHelper.hasNotchAtHuawei(main) || UtilsHelper.hasNotchAtOPPO(main) || UtilsHelper.hasNotchAtVivo(main)
                || UtilsHelper.hasNotchAtXiaoMi(main) || UtilsHelper.hasNotchAtLenovo(main));
        assertArrayEquals(new int[]{0, 0}, UtilsHelper.getNotchSizeAtHuawei(main));
        assertArrayEquals(new int[]{0, 0}, UtilsHelper.getVivoNotchSize(main));
        assertArrayEquals(new int[]{0, 0}, UtilsHelper.getOppoNotchSize(main));

        ShadowSystemProperties.override("ro.miui.notch", "1");
        // Each probe switches on its own sign, a system property here and a package feature below.
        assertTrue(UtilsHelper.hasNotchAtXiaoMi(main));
        shadowOf(main.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertArrayEquals(new int[]{324, 80}, UtilsHelper.getOppoNotchSize(main));
    }

    @Test
    public void extraKeysAnswerDeviceValues() throws Exception {
        MainActivity main = GameHost.start();
        assertEquals(Build.MODEL, BaseActivity.sdkApi.getExtraKey(1002));
        assertEquals("{}", BaseActivity.sdkApi.getExtraKey(1003));
        assertTrue(new JSONObject(BaseActivity.sdkApi.getExtraKey(1004)).getInt("height") > 0);
        Locale locale = Locale.getDefault();
        try {
            // The German locale writes decimals with a comma, but the answer must still parse with
            // Double.parseDouble, so its formatting must not depend on the locale.
            Locale.setDefault(Locale.GERMANY);
            String inches = BaseActivity.sdkApi.getExtraKey(1008);
            assertEquals(DeviceUtil.getScreenInches(main), Double.parseDouble(inches), 0.000001);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void afterPrivacyRotationBatteryAndNetworkChangesReachTheGame() throws Exception {
        MainActivity main = GameHost.start();
        // Battery and network are set before listening starts, giving the baseline that later
        // broadcasts are compared with.
        sendBattery(main, 50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        setNetwork(main, ConnectivityManager.TYPE_MOBILE);
        BaseActivity.sdkApi.extraAPI(1016, "");
        // Calling this twice adds no second listener: one rotation yields exactly one message
        // below.
        BaseActivity.sdkApi.extraAPI(1016, "");

        shadowOf(main.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        GameHost.idle();
        // ROTATION_90 is sent to the game as "3".
        assertEquals(List.of("3"), GameHost.messages(NativeApiName.OnScreenRotated));

        sendBattery(main, 50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // A broadcast that repeats the baseline sends nothing.
        assertTrue(GameHost.messages(NativeApiName.OnBatteryLevelChanged).isEmpty());
        sendBattery(main, 49, BatteryManager.BATTERY_STATUS_CHARGING);
        // A new level and a new status each send their own message: 49/100 as "0.49" and
        // BATTERY_STATUS_CHARGING as "2".
        assertEquals(List.of("0.49"), GameHost.messages(NativeApiName.OnBatteryLevelChanged));
        assertEquals(List.of("2"), GameHost.messages(NativeApiName.OnBatteryStateChanged));

        setNetwork(main, ConnectivityManager.TYPE_WIFI);
        // setNetwork alone sends no broadcast, so the change is announced here.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        GameHost.idle();
        assertEquals(List.of("2"), GameHost.messages(NativeApiName.OnNetworkChanged));
    }

    @Test
    public void configValuesComeFromMetaDataAfterCheckFunc() throws Exception {
        MainActivity main = GameHost.start();
        // The value is read from the manifest's meta-data. A key added at run time is found the
        // same way, and a missing key answers "".
        assertEquals("xinyou_quick_and_mubao4", BaseActivity.sdkApi.getConfigValue("QUICKSDK_PARAM_KEY"));
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo("com.lanvarex.u3d")
                .applicationInfo.metaData.putString("{\"feature\":\"x\"}", "fallback");
        assertEquals("fallback", BaseActivity.sdkApi.getConfigValue("{\"feature\":\"x\"}"));
        assertEquals("", BaseActivity.sdkApi.getConfigValue("MISSING"));
    }

    @Test
    public void diskCleaningFreeSpaceAndObbPath() throws Exception {
        MainActivity main = GameHost.start();
        BaseActivity.sdkApi.goToCleanDisk();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The clean-disk picker uses request code 42, apart from the camera's codes.
        assertEquals(42, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        // A cancelled picker still sends the game exactly one callback.
        assertEquals(1, GameHost.messages(NativeApiName.OnCleanDiskCallback).size());

        // An empty path argument gives the available bytes of the data directory.
        assertEquals(new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes(), BaseActivity.sdkApi.getFreeDiskSpace(""));
        ShadowEnvironment.addExternalDir("sdcard");
        // The answer follows the main.<versionCode>.<package>.obb form inside the app's OBB
        // directory.
        assertEquals(main.getObbDir().getPath() + "/main.101.com.lanvarex.u3d.obb", BaseActivity.sdkApi.getObbPath(""));
    }

    @Test
    public void urlsOpenInAViewAndGameLogsKeepTheirLevel() throws Exception {
        MainActivity main = GameHost.start();
        // The URL is opened through an ACTION_VIEW intent with the URL as its data.
        BaseActivity.sdkApi.openURL("https://example.com/notice");
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/notice"), view.getData());

        for (int level = 0; level <= 5; level++) {
            BaseActivity.sdkApi.logToNative("level" + level, level);
        }
        StringBuilder levels = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            levels.append(item.msg).append(item.type == Log.ERROR ? "E " : item.type == Log.DEBUG ? "D " : "? ");
        }
        // Levels 0, 1 and 4 log as errors, 2 and 3 as debug, and level 5 logs nothing, so six
        // calls give five lines.
        assertEquals("level0E level1E level2D level3D level4E ", levels.toString());
    }
}
