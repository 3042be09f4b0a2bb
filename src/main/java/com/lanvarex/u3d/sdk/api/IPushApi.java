/*
 * Declares notice operations: sending normal and event notices under an int id, clearing a notice
 * by id, saving a do-not-disturb time, and an extension call that takes a type and JSON text.
 */
package com.lanvarex.u3d.sdk.api;

import android.app.Activity;

/** 推送, 当前渠道没有实现 */
public interface IPushApi {
    void I_init(Activity activity);

    void I_onDestroy();

    void clearNotice(int nId);

    void saveNotDisturbTime(String date, String time);

    void sendNormalNotice(String title, String noticeContent, long actionTime, int nId);

    void sendActNotice(String date, String actName, String actContent, int nId);

    void extraNotificationAPI(int type, String jsonParam);
}
