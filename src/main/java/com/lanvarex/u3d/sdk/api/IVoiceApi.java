/*
 * Declares recording voice to a file path and playing such a file back, with init and destroy
 * hooks around these calls.
 */
package com.lanvarex.u3d.sdk.api;

import android.app.Activity;

/** 语音录制与播放 */
public interface IVoiceApi {
    void I_init(Activity activity);

    void I_onDestroy();

    void startRecord(String filePath, boolean b);

    void stopRecord();

    void startPlayRecord(String filePath);

    void stopPlayRecord();
}
