/*
 * Implements the native device API by forwarding nearly every call to static helpers in
 * UtilsHelper and DeviceUtil. The activity passed to I_init is kept and handed to the helpers that
 * need a context: the emulator check, network type, IMEI, device id and MAC address. Those calls
 * therefore depend on I_init having run first. The emulator result is cached in a field, so once a
 * check completes, later calls reuse the stored answer.
 */
package com.lanvarex.u3d.nativeapi;

import android.app.Activity;

import com.lanvarex.u3d.sdk.api.INativeApi;
import com.lanvarex.u3d.utils.DeviceUtil;
import com.lanvarex.u3d.utils.LogUtil;
import com.lanvarex.u3d.utils.UtilsHelper;

/** INativeApi 的实现 */
public class NativeClass implements INativeApi {


    /**
     * Assigned only in I_init and null until then; it is passed as-is to every helper that takes a
     * context.
     */
    private Activity mainActivity;
    // -1: 未检测, 0: 非模拟器, 1: 模拟器
    int isEmulator = -1;
    /**
     * Calling this again replaces the activity used by later context-taking calls, but an emulator
     * result already cached stays in place.
     */
    @Override
    public void I_init(Activity activity) {
        this.mainActivity = activity;
    }

    public boolean isRunningInEmulator() {
        // Only a call that finds the flag at -1 runs the property check. For example, if the first
        // check returns true, 1 is stored and every later call returns true without checking
        // again.
        if(isEmulator == -1) {
            // The callback only logs each tip as a warning. Whether the device counts as an
            // emulator comes solely from the boolean this check returns.
            if (EmulatorCheckUtil.readSysProperty(mainActivity, new EmulatorCheckCallback() {
                public void findEmulator(String tip) {
                    LogUtil.LOGW(tip);
                }
            })) {
                isEmulator = 1;
            } else {
                isEmulator = 0;
            }
        }
        return isEmulator == 1;
    }

    public void openURL(final String url) {
        UtilsHelper.openURL(url);
    }
    /** 设置剪贴板文本 */
    public void copyToClipboard(final String content) {
        UtilsHelper.setClipboardStr(content);
    }
    /** 获取剪贴板文本 */
    public String getClipboardString() {
        return UtilsHelper.getClipboardStr();
    }
    /** 获取deviceUID */
    @Override
    public String getDeviceUID() {
        return UtilsHelper.getUid();
    }
    /** 获取battery level */
    public float getBatteryLevel() {
        return UtilsHelper.getBatteryLevel();
    }
    /** 获取battery state */
    public int getBatteryState() {
        return UtilsHelper.getBatteryState();
    }

    /** 获取当前网络状态 */
    @Override
    public int getNetworkStatus() {
        return UtilsHelper.getNetworkStatus();
    }

    /** 获取屏幕方向 */
    @Override
    public int getScreenOri() {
        return UtilsHelper.getScreenOri();
    }

    /** 设置屏幕亮度 */
    @Override
    public void setScreenBrightness(float value) {
        UtilsHelper.setScreenBrightness(value);
    }

    /** 获取屏幕亮度 */
    @Override
    public float getScreenBrightness() {
        return UtilsHelper.getScreenBrightness();
    }

    /** 获取网络类型 */
    @Override
    public int getNetworkType() {
        // Unlike getNetworkStatus above, this helper takes the stored activity, so it relies on
        // I_init having been called.
        return UtilsHelper.getNetworkType(mainActivity);
    }

    /** 获取sim卡运营商 */
    @Override
    public int getSIMOperator() {
        return UtilsHelper.getSIMOperator();
    }

    /** 获取OS版本 */
    @Override
    public String getOSVersion() {
        return UtilsHelper.getOSVersion();
    }

    /** 获取IMEI */
    @Override
    public String getDeviceIMEI() {
        // Both the IMEI and the device id are read through DeviceUtil with the stored activity,
        // not through UtilsHelper.
        return DeviceUtil.getIMEI(mainActivity);
    }

    /** 获取设备id */
    @Override
    public String getDeviceId() {
        return DeviceUtil.getDeviceId(mainActivity);
    }

    /** 获取包名 */
    @Override
    public String getPackageName() {
        return UtilsHelper.getBundleId();
    }

    /** 获取mac地址 */
    @Override
    public String getMacAddress() {
        return UtilsHelper.getMacAddress(mainActivity);
    }
    /** 获取versionCode */
    @Override
    public String getVersionCode() {
        return UtilsHelper.getAppVersionCode();
    }
    /** 获取versionName */
    @Override
    public String getVersionName() {
        return UtilsHelper.getAppVersionName();
    }
    /** 获取手机型号 */
    @Override
    public String getDeviceModel() {
        return UtilsHelper.getDeviceModel();
    }
    /** 获取指定存储空间路径的可用空间, 当前未实现, 返回 0 */
    @Override
    public long getFreeDiskSpace(String savePath) {
        return 0L;
    }
    /** 获取Obb路径, 当前未实现, 返回 null */
    @Override
    public String getObbPath(String bundleName) {
        return null;
    }

    /** 跳转到清理存储空间, 当前未实现 */
    @Override
    public void goToCleanDisk() {
    }

    /** 检测 */
    @Override
    public String checkFunc(String jsonInParam) {
        return "";
    }


    /** 调用 */
    @Override
    public String invokeFunc(String jsonInParam) {
        return "";
    }


    /**
     * @param finalResult 结果
     * @param type 日志类型, 目前未使用
     */
    @Override
    public void logToNative(String finalResult, int type) {
    }
}
