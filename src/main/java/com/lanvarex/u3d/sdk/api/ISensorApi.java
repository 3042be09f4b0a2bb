/*
 * Declares opening and closing sensors by type, plus pause and resume for all open sensors.
 */
package com.lanvarex.u3d.sdk.api;

import android.app.Activity;

/** 传感器 */
public interface ISensorApi {
    void I_init(Activity activity);

    /** type 为 android.hardware.Sensor 的类型 */
    void openSensor(int type);

    void closeSensor(int type);

    void pause();

    void resume();
}
