/*
 * Acts as the single facade a Unity game calls for platform services: it implements the camera,
 * native, push, sensor, user-system and voice interfaces and forwards each call to a delegate
 * installed through the matching setter, which also initializes that delegate with the host
 * activity. A few calls are answered here directly: the OBB path, free disk space, screen inches,
 * cutout and status-bar JSON, and log routing. Activity lifecycle callbacks fan out to the camera,
 * voice and push delegates. Camera, push, sensor and voice calls are skipped while their delegate
 * is unset, but native and user-system calls dereference theirs, so those two setters must run
 * before any such call.
 */
package com.lanvarex.u3d.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.lanvarex.u3d.BaseActivity;
import com.lanvarex.u3d.UnityMessageSender;
import com.lanvarex.u3d.utils.DeviceUtil;
import com.lanvarex.u3d.utils.LogUtil;
import com.lanvarex.u3d.utils.UtilsHelper;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkApiBase implements ISdkApi, ICameraApi, INativeApi, IPushApi,  ISensorApi, IUserSystem, IVoiceApi{
    @Override
    public String getBuildTime() {
        return "20261105154206";
    }

    //通过修改这里的 log tag 可以在各自平台的 logcat 中看到指定规则的 log 日志
    private static final String LOG_TAG = "SdkApiBase";

    /**
     * Set once by the constructor; every setter hands it to the delegate's I_init, so the
     * delegates share this one activity with the config, splash, OBB and cutout code here.
     */
    protected BaseActivity mainActivity = null;

    /**
     * Each delegate stays null until its setter runs; a setter given null stores it and then
     * throws on I_init.
     */
    protected ICameraApi iCameraApi = null;
    protected INativeApi iNativeApi = null;
    protected IPushApi iPushApi = null;
    protected ISensorApi iSensorApi = null;
    protected IUserSystem iUserSystem = null;
    protected IVoiceApi iVoiceApi = null;

    public SdkApiBase(BaseActivity activity) {
        mainActivity = activity;
    }

    //通过以下方法可以在 logcat 中看到这个 instance 的类（确定是这个 dll 内部的类啦）
    public void ValidateAndroidJavaObject()
    {
        Log.w(LOG_TAG, "This is an instance of java class " + LOG_TAG + ".");
    }

    /**
     * Stores the delegate before calling I_init, so the field is already set while the delegate
     * initializes; calling a setter again replaces the field and initializes the new delegate.
     */
    public void setICameraApi(ICameraApi tICameraApi){
        iCameraApi = tICameraApi;
        tICameraApi.I_init(mainActivity);
    }

    public void setIPushApi(IPushApi tIPushApi){
        iPushApi = tIPushApi;
        tIPushApi.I_init(mainActivity);
    }

    public void setISensorApi(ISensorApi tISensorApi){
        iSensorApi = tISensorApi;
        tISensorApi.I_init(mainActivity);
    }

    public void setIUserSystem(IUserSystem tIUserSystem){
        iUserSystem = tIUserSystem;
        tIUserSystem.I_init(mainActivity);
    }

    public IUserSystem getiUserSystem() {
        return iUserSystem;
    }

    public void setIVoiceApi(IVoiceApi tIVoiceApi) {
        iVoiceApi = tIVoiceApi;
        tIVoiceApi.I_init(mainActivity);
    }

    public void setINativeApi(INativeApi tINativeApi){
        iNativeApi = tINativeApi;
        tINativeApi.I_init(mainActivity);
    }



    /**
     * Empty because this class gets its activity through the constructor; it exists only to
     * satisfy the interfaces it implements.
     */
    public void I_init(Activity activity){

    }


    /**
     * The camera delegate sees every result first, including the one for GO_TO_CLEAN_REQUEST_CODE;
     * resultCode is not checked, so a cancelled picker still sends OnCleanDiskCallback to the
     * game.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(iCameraApi != null)
            iCameraApi.onActivityResult(requestCode, resultCode, data);

        if(requestCode == GO_TO_CLEAN_REQUEST_CODE) {
            UnityMessageSender.sendToGame("OnCleanDiskCallback");
        }
    }

    /**
     * Only the voice and push delegates are released, voice first.
     */
    public void onDestroy() {
        if (iVoiceApi != null) {
            iVoiceApi.I_onDestroy();
        }

        if (iPushApi != null) {
            iPushApi.I_onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if(iCameraApi != null)
            iCameraApi.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if(iCameraApi != null)
            iCameraApi.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * A key starting with "{" is first offered to checkFunc (user system, then native); a null or
     * empty answer falls through to the activity's configuration. For example, if the user system
     * returns "" and the native delegate returns "1", the result is "1"; a key not starting with
     * "{" never reaches checkFunc, and a null key throws at startsWith.
     */
    public String getConfigValue(String key) {
        //以 { 开头的 key 先交给 checkFunc 处理，没有结果再读配置
        if(key.startsWith("{")){
            String ret = checkFunc(key);
            if( ret != null && !ret.isEmpty()){
                return ret;
            }
        }

        return mainActivity.getConfigValue(key);
    }

    @Override
    public String getDefaultLanguage() {
        return mainActivity.getDefaultLanguage();
    }

    @Override
    public void onGameLaunched() {
        mainActivity.onGameLaunched();
    }

    @Override
    public void showSplash() {
        // Posted with runOnUiThread so the splash is shown on the UI thread whatever thread calls
        // this; from another thread the method returns before the splash appears.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainActivity.showSplash();
            }
        });
    }

    @Override
    public void relaunchGame() {
        mainActivity.relaunchApp(500);
    }

    /**
     * Called from extraAPI once the user-system delegate has handled the init-after-privacy key;
     * the orientation listener is registered before native initialization starts.
     */
    public void doThingsAfterPrivacy(){
        LogUtil.LOGD("doThingsAfterPrivacy()");

        //注册设置方向的监听
        UtilsHelper.initOrientationListener();
        UtilsHelper.initNative();
    }

    @Override
    public void openCamera(String fileName, int u, int v) {
        if(iCameraApi != null)
            iCameraApi.openCamera(fileName, u, v);
    }

    @Override
    public void openAlbum(String tempFilePath, int u, int v) {
        if(iCameraApi != null)
            iCameraApi.openAlbum(tempFilePath, u, v);
    }


    @Override
    public boolean isRunningInEmulator() {
        // The native queries from here on forward straight to iNativeApi with no null check and
        // return its result unchanged.
        return iNativeApi.isRunningInEmulator();
    }

    @Override
    public void openURL(String url) {
        // The user-system delegate gets the first chance to show the URL in a web view; only when
        // it returns false is the URL opened by the native delegate.
        if (openWebView(url)) return;
        iNativeApi.openURL(url);
    }

    @Override
    public void copyToClipboard(String str) {
        iNativeApi.copyToClipboard(str);
    }

    @Override
    public String getObbPath(String fileName) {
        // Stays null when anything in the block throws, for example a failed package lookup, so
        // callers can receive null.
        String path = null;

        try {
            File obbRoot = mainActivity.getObbDir();

            // A null or empty name is replaced by the expansion-file name built from the version
            // code and package name; for versionCode 12 and package "a.b" the result is "<obb
            // dir>/main.12.a.b.obb".
            if (fileName == null || fileName.equals("")) {
                String packageName = mainActivity.getPackageName();

                fileName = String.format("main.%d.%s.obb",
                        mainActivity.getPackageManager().getPackageInfo(packageName, 0).versionCode,
                        packageName);
            }

            path = obbRoot.getPath() + "/" + fileName;
        } catch(Exception e) {
            e.printStackTrace();
        }

        return path;
    }

    public String getClipboardString(){
        return iNativeApi.getClipboardString();
    }

    @Override
    public String getDeviceUID() {
        return iNativeApi.getDeviceUID();
    }

    @Override
    public float getBatteryLevel() {
        return iNativeApi.getBatteryLevel();
    }

    @Override
    public int getBatteryState() {
        return iNativeApi.getBatteryState();
    }

    @Override
    public int getNetworkType() {
        return iNativeApi.getNetworkType();
    }

    @Override
    public int getNetworkStatus() {
        return iNativeApi.getNetworkStatus();
    }

    @Override
    public int getScreenOri() {
        return iNativeApi.getScreenOri();
    }

    @Override
    public void setScreenBrightness(float value) {
        iNativeApi.setScreenBrightness(value);
    }

    @Override
    public float getScreenBrightness() {
        return iNativeApi.getScreenBrightness();
    }

    @Override
    public int getSIMOperator() {
        return iNativeApi.getSIMOperator();
    }

    @Override
    public String getOSVersion() {
        return iNativeApi.getOSVersion();
    }

    @Override
    public String getDeviceIMEI() {
        return iNativeApi.getDeviceIMEI();
    }

    @Override
    public String getDeviceId() {
        return iNativeApi.getDeviceId();
    }

    @Override
    public String getPackageName() {
        return iNativeApi.getPackageName();
    }

    @Override
    public String getVersionCode() {
        return iNativeApi.getVersionCode();
    }

    @Override
    public String getVersionName() {
        return iNativeApi.getVersionName();
    }

    @Override
    public String getMacAddress() {
        return iNativeApi.getMacAddress();
    }

    @Override
    public void openSensor(int type) {
        if(iSensorApi != null)
            iSensorApi.openSensor(type);
    }

    @Override
    public void closeSensor(int type) {
        if(iSensorApi != null)
            iSensorApi.closeSensor(type);
    }

    @Override
    public long getFreeDiskSpace(String path) {
        // Returned as -1 when StatFs throws.
        long freeSpace = -1;

        try{
            // Free bytes are measured on the partition holding Environment.getDataDirectory(), and
            // getAvailableBytes counts only space usable by the app.
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // 获得可用的字节数
            freeSpace = stat.getAvailableBytes();
        }catch(Throwable e){
            Log.e(LOG_TAG, e.toString());
        }

        return freeSpace;
    }

    /**
     * Links goToCleanDisk to onActivityResult: whatever result arrives with this code triggers the
     * game callback.
     */
    protected final static int GO_TO_CLEAN_REQUEST_CODE = 42;
    @Override
    public void goToCleanDisk() {
        // Opens the system document picker for any openable file type; the game learns that the
        // user came back only through onActivityResult.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        mainActivity.startActivityForResult(intent, GO_TO_CLEAN_REQUEST_CODE);
    }

    @Override
    public void startPlayRecord(String filePath) {
        // Voice calls are silently ignored while no voice delegate is set.
        if (iVoiceApi != null)
            iVoiceApi.startPlayRecord(filePath);
    }

    @Override
    public void stopPlayRecord() {
        if (iVoiceApi != null)
            iVoiceApi.stopPlayRecord();
    }

    @Override
    public void startRecord(String filePath, boolean b) {
        if (iVoiceApi != null)
            iVoiceApi.startRecord(filePath, b);
    }

    @Override
    public void stopRecord() {
        if (iVoiceApi != null)
            iVoiceApi.stopRecord();
    }

    @Override
    public void clearNotice(int nId) {
        // Notification calls are silently ignored while no push delegate is set.
        if(iPushApi != null)
            iPushApi.clearNotice(nId);
    }

    @Override
    public void saveNotDisturbTime(String date, String time) {
        if(iPushApi != null)
            iPushApi.saveNotDisturbTime(date, time);
    }

    @Override
    public void sendNormalNotice(String title, String noticeContent, long actionTime, int nId) {
        Log.e("有收到普通的通知信息吗===","sendNormalNotice");
        System.out.println(actionTime);
        if(iPushApi != null)
            iPushApi.sendNormalNotice(title, noticeContent,actionTime, nId);
    }

    @Override
    public void sendActNotice(String date, String actName, String actContent, int nId) {
        if(iPushApi != null)
            iPushApi.sendActNotice(date, actName, actContent,nId);
    }

    @Override
    public void extraNotificationAPI(int type, String jsonParam) {
        if(iPushApi != null)
            iPushApi.extraNotificationAPI(type, jsonParam);
    }

    //ISensorApi
    @Override
    public void pause() {
        // pause and resume reach only the sensor delegate, not the camera, voice or push
        // delegates.
        if(iSensorApi != null)
            iSensorApi.pause();
    }

    @Override
    public void resume() {
        if(iSensorApi != null)
            iSensorApi.resume();
    }

    //IUserSystem
    @Override
    public void login() {
        // No null check: calling this before setIUserSystem throws.
        iUserSystem.login();
    }

    @Override
    public void logout() {
        iUserSystem.logout();
    }

    @Override
    public void extraAPI(int key, String jsonParam) {
        // The delegate handles the key first, so its own privacy work is done before this class
        // starts the orientation listener and native initialization.
        iUserSystem.extraAPI(key, jsonParam);
        if (key == ConstCode.EXTRA_KEY_INIT_AFTER_PRIVACY) {
            doThingsAfterPrivacy();
        }
    }

    @Override
    public void purchase(String json) {
        iUserSystem.purchase(json);
    }

    @Override
    public String getChannel() {
        return iUserSystem.getChannel();
    }

    @Override
    public String getExtraKey(int type) {
        // A non-empty channel value from the user system overrides every built-in case; when it is
        // empty the built-in cases answer, and the default returns that empty string. A null from
        // getChannelVar throws at equals.
        String str = iUserSystem.getChannelVar(type);
        if (!str.equals("")) {
            return str;
        }
        switch (type) {
            case ConstCode.EXTRA_KEY_SCREEN_INCH:{
                // %f uses six decimals, with a point in every device locale. For example 6.1
                // becomes "6.100000".
                return String.format(Locale.US, "%f", DeviceUtil.getScreenInches(mainActivity));
            }
            case ConstCode.EXTRA_KEY_CUTOUT:{
                // On API 28 and above the safe insets of the DisplayCutout are read in pixels;
                // with no decor view, no root insets yet (the view is not attached) or no cutout,
                // the result is "{}".
                JSONObject jsonObject = new JSONObject();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                    View decorView = mainActivity.getWindow().getDecorView();

                    if(decorView!=null){
                        WindowInsets windowInsets = decorView.getRootWindowInsets();
                        if (windowInsets != null) {
                            DisplayCutout cutout = windowInsets.getDisplayCutout();

                            if (cutout != null) {
                                try {
                                    jsonObject.put("left", cutout.getSafeInsetLeft());
                                    jsonObject.put("right", cutout.getSafeInsetRight());
                                    jsonObject.put("top", cutout.getSafeInsetTop());
                                    jsonObject.put("bottom", cutout.getSafeInsetBottom());
                                    jsonObject.put("rect", cutout.getBoundingRects());
                                } catch (JSONException e) {
                                    Log.e(LOG_TAG, e.getMessage());
                                }
                            }
                        }
                    }
                }
                else
                {
                    // Below API 28 the vendor helpers are tried in a fixed order and the first
                    // match wins; ret starts as two zeros and is replaced by that helper's array.
                    boolean notchFound = false;
                    int[] ret = new int[2];
                    Log.e(LOG_TAG, "[Notch] start");

                    if (hasNotchAtHuawei()) {
                        Log.e(LOG_TAG, "[Notch] huawei");
                        notchFound = true;
                        ret = getNotchSizeAtHuawei();
                    } else if (hasNotchAtOPPO()) {
                        Log.e(LOG_TAG, "[Notch] oppo");
                        notchFound = true;
                        ret = getOppoNotchSize();
                    } else if (hasNotchAtVivo()) {
                        Log.e(LOG_TAG, "[Notch] vivo");
                        notchFound = true;
                        ret = getVivoNotchSize();
                    } else if (hasNotchAtXiaoMi()) {
                        Log.e(LOG_TAG, "[Notch] xiaomi");
                        notchFound = true;
                        ret = getXiaomiNotchSize();
                    } else if (hasNotchAtLenovo()) {
                        Log.e(LOG_TAG, "[Notch] Lenovo");
                        notchFound = true;
                        ret = getLenovoNotchSize();
                    }

                    // Only one edge is reported, carrying ret[1] from the helper's array, under an
                    // edge name chosen by the current orientation.
                    if (notchFound) {
                        Log.e(LOG_TAG, "[Notch] FindNotch");
                        int screenOri = getScreenOri();
                        // Landscape-right maps to "right", portrait to "top", upside-down portrait
                        // stays "bottom", and any other orientation becomes "left"; in portrait
                        // the result is {"top": ret[1]}.
                        String key = "bottom";
                        if (screenOri == getOridnal_RIGHT()) key = "right";
                        else if (screenOri == getOridnal_PORTRAIT()) key = "top";
                        else if (screenOri != getOridnal_DOWN()) key = "left";
                        try {
                            jsonObject.put(key, ret[1]);
                        } catch (JSONException e) {
                            Log.e(LOG_TAG, e.getMessage());
                        }
                    }
                }
                Log.e(LOG_TAG, "[Notch] return");
                return jsonObject.toString();
            }
            case ConstCode.EXTRA_KEY_STATUS_BAR: {
                JSONObject jsonObject = new JSONObject();

                // Below API 28 the result is "{}"; on API 28 and above the framework dimen
                // "status_bar_height" is looked up, and an identifier of 0 means it was not found,
                // so height stays 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                    int statusBarHeight = 0;
                    Context context = mainActivity.getApplicationContext();
                    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                    }

                    try {
                        jsonObject.put("height", statusBarHeight);
                    } catch (JSONException e) {
                        Log.e(LOG_TAG, e.getMessage());
                    }
                }
                return jsonObject.toString();
            }
            case ConstCode.EXTRA_KEY_SDK_VERSION:{
                return getSDKVersion();
            }
            case ConstCode.GAME_DEVICE_MODEL:
                return getDeviceModel();
            default:
                return str;
        }
    }

    @Override
    public void quitGame(boolean noUI) {
        // With noUI true the activity is finished here without asking the user-system delegate;
        // otherwise the delegate receives false and handles the exit.
        if(noUI){
            mainActivity.finish();
        }else {
            iUserSystem.quitGame(noUI);
        }
    }

    @Override
    public boolean openWebView(String url) {
        return iUserSystem.openWebView(url);
    }

    @Override
    public boolean isInited() {
        return iUserSystem.isInited();
    }

    @Override
    public void logToNative(String str, int level) {
        // Error, assert and exception levels go to Log.e, warning and plain log to Log.d, both
        // under the tag "Unity"; any other level is dropped.
        switch (level)
        {
            case ConstCode.LogTypeError:
            case ConstCode.LogTypeAssert:
            case ConstCode.LogTypeException:
                Log.e("Unity", str);
                break;
            case ConstCode.LogTypeWarning:
            case ConstCode.LogTypeLog:
                Log.d("Unity", str);
                break;
            default:
                break;
        }
    }

    @Override
    public String getSDKVersion() {
        return iUserSystem.getSDKVersion();
    }

    @Override
    public boolean closeSDKUI() {
        return iUserSystem.closeSDKUI();
    }

    @Override
    public String getChannelVar(int key) {
        return iUserSystem.getChannelVar(key);
    }

    @Override
    public String getDeviceModel() {
        return iNativeApi.getDeviceModel();
    }

    //刘海相关等
    public boolean hasNotchAtHuawei() {
        return UtilsHelper.hasNotchAtHuawei( mainActivity);
    }

    public  int[] getNotchSizeAtHuawei() {
        return UtilsHelper.getNotchSizeAtHuawei( mainActivity);
    }

    public boolean hasNotchAtOPPO() {
        return UtilsHelper.hasNotchAtOPPO(mainActivity);
    }

    public int[] getOppoNotchSize() {
        return UtilsHelper.getOppoNotchSize(mainActivity);
    }

    public boolean hasNotchAtVivo() {
        return UtilsHelper.hasNotchAtVivo(mainActivity);
    }

    public  int[] getVivoNotchSize() {
        return UtilsHelper.getVivoNotchSize(mainActivity);
    }

    public boolean hasNotchAtXiaoMi() {
        return UtilsHelper.hasNotchAtXiaoMi(mainActivity);
    }

    public int[] getXiaomiNotchSize() {
        return UtilsHelper.getXiaomiNotchSize(mainActivity);
    }

    public boolean hasNotchAtLenovo() {
        return UtilsHelper.hasNotchAtLenovo(mainActivity);
    }

    public int[] getLenovoNotchSize() {
        return UtilsHelper.getLenovoNotchSize(mainActivity);
    }

    /**
     * These ordinals let the int from getScreenOri be compared with positions in the
     * ScreenOrientation enum.
     */
    public int getOridnal_RIGHT() {
        return UtilsHelper.ScreenOrientation.DEVICE_ORIENTATION_LANDSCAPE_RIGHT.ordinal();
    }

    public int getOridnal_PORTRAIT() {
        return UtilsHelper.ScreenOrientation.DEVICE_ORIENTATION_PORTRAIT.ordinal();
    }

    public int getOridnal_DOWN() {
        return UtilsHelper.ScreenOrientation.DEVICE_ORIENTATION_PORTRAIT_UPSIDE_DOWN.ordinal();
    }


    /**
     * The user-system delegate answers first; its non-empty answer wins, otherwise the native
     * delegate's answer is returned as is, which may itself be null or empty.
     */
    public String checkFunc(String json) {
        String ret = checkFunc_User(json);
        if( ret != null && !ret.isEmpty()){
            return ret;
        }
        return iNativeApi.checkFunc( json);
    }

    /**
     * Same precedence as checkFunc: a non-empty user-system result wins, otherwise the native
     * delegate is called.
     */
    public String  invokeFunc(String json) {
        String ret = invokeFunc_User(json);
        if( ret != null && !ret.isEmpty()){
            return ret;
        }
        return iNativeApi.invokeFunc( json);
    }

    public String checkFunc_User( String json){
        return iUserSystem.checkFunc_User(json);

    }

    public String invokeFunc_User(String json){
        return iUserSystem.invokeFunc_User(json);
    }


    /**
     * Empty: teardown of the delegates happens in onDestroy.
     */
    public void I_onDestroy() {

    }

    @Override
    public void captureScreen(String filename, int u, int v) {
        if(iCameraApi != null)
            iCameraApi.captureScreen(filename, u, v);
    }

}
