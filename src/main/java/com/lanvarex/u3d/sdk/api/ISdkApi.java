/*
 * Lifecycle contract for the SDK component: initialize it with an activity, forward resume, pause,
 * relaunch and destroy, and query the default language and the build timestamp.
 */
package com.lanvarex.u3d.sdk.api;

import android.app.Activity;

// 当前的SDK组件管理
public interface ISdkApi {
    public void I_init(Activity activity);

    /** 显示闪屏 */
    public void showSplash();

    /** 游戏启动完成 */
    public void onGameLaunched();

    public void resume();

    public void pause();

    public void relaunchGame();

    public void I_onDestroy();

    /** 获取默认语言 */
    public String getDefaultLanguage();

    /** 获取 构建时间戳 */
    public String getBuildTime();
}
