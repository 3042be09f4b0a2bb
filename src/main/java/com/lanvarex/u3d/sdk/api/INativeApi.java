package com.lanvarex.u3d.sdk.api;

import android.app.Activity;

/** 基础的原生接口 */
public interface INativeApi {
    /**
     * NativeClass stores this Activity and uses it in later device queries, so call this first.
     */
    void I_init(Activity activity);
    void openURL(String url);
    /** 是否运行在模拟器中 */
    boolean isRunningInEmulator();
    /** 设置剪贴板文本内容 */
    void copyToClipboard(String content);

    /** 获取剪贴板文本内容 */
    String getClipboardString();

    /** 获取当前的设备ID */
    String getDeviceUID();
    String getOSVersion();
    /**
     * NativeClass passes the stored Activity here, so this should be called after I_init.
     */
    String getDeviceIMEI();
    String getDeviceId();
    String getPackageName();
    String getMacAddress();
    /**
     * The version code comes back as a String, not an int.
     */
    String getVersionCode();
    String getVersionName();
    String getDeviceModel();

    // -- 电池 --
    /** 当前电量 */
    float getBatteryLevel();
    /** 电池状态 */
    int getBatteryState();
    // -- 电池 --
    /** 获取网络状态 */
    int getNetworkStatus();
    /** 获取网络类型 */
    int getNetworkType();
    /** 获取sim运营商 */
    int getSIMOperator();
    /** 获取屏幕方向 */
    int getScreenOri();
    /** 设置屏幕亮度 */
    void setScreenBrightness(float value);
    /** 获取屏幕亮度 */
    float getScreenBrightness();
    /** 获取指定存储空间路径的可用空间 */
    long getFreeDiskSpace(String savePath);
    /** 获取Obb路径 */
    String getObbPath(String bundleName);
    /** 跳转到清理存储空间 */
    void goToCleanDisk();

    /** 通过关键字检测功能 */
    String checkFunc(String jsonInParam);

    /** 通过关键字调用功能 */
    String invokeFunc(String jsonInParam);



    /**
     * @param msg 结果
     * @param type 日志类型, 见 {@link ConstCode#LogTypeLog}
     */
    public void logToNative(String msg,int type);

}
