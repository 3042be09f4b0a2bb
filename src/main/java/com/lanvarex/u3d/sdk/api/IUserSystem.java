package com.lanvarex.u3d.sdk.api;

import android.app.Activity;

// 当前的SDK组件管理
public interface IUserSystem {
    /**
     * Receives the host Activity. isInited reports whether initialization has finished.
     */
    public void I_init(Activity activity);

    /** 是否初始化完成 */
    boolean isInited();

    /** 调用登录接口 */
    public void login();

    /** 退出接口 */
    void logout();

    /** 充值接口 */
    void purchase(String productJson);

    /** 关闭SDK界面 */
    boolean closeSDKUI();

    /** 退出游戏 */
    void quitGame(boolean noUI);

    /** 打开网页界面接口 */
    boolean openWebView(String linkURL);

    /** 获取渠道名 */
    String getChannel();

    /** 额外的接口回调,  */
    void extraAPI(int key, String jsonParam);

    /** 获取chanel 对应的设置值 key类型 */
    public String getChannelVar(int key);

    /** 检测功能 */
    public String checkFunc_User(String json);

    /** 调用功能 */
    public String invokeFunc_User(String json);

    /**
     * The SDK version is returned as text.
     */
    public String getSDKVersion();

    /** 获取扩展 key 对应的值 */
    public String getExtraKey(int key);
}
