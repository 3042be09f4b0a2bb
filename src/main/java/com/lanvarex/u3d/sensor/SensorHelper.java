/*
 * Listens to the gyroscope and accelerometer sensors the game opens and sends each reading to the
 * game as JSON with x, y and z. I_init must run before any other call, since every method uses the
 * sensor manager it obtains. The set of open types is what survives a pause. Pause drops every
 * registration, resume registers each remembered type again, and closeSensor both forgets and
 * unregisters a type.
 */
package com.lanvarex.u3d.sensor;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lanvarex.u3d.UnityMessageSender;
import com.lanvarex.u3d.sdk.api.ISensorApi;
import com.lanvarex.u3d.sdk.api.NativeApiName;
import com.lanvarex.u3d.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/** 陀螺仪与加速度计的读数发给游戏 */
public class SensorHelper implements ISensorApi, SensorEventListener {
    private SensorManager mSensorManager;
    /** The sensor types that the game opened: pause unregisters them, resume registers them again. */
    private final Set<Integer> mOpenTypes = new LinkedHashSet<>();

    @Override
    public void I_init(Activity activity) {
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void openSensor(int type) {
        // A type without a callback name is refused. A type enters the set only when the device
        // has that sensor and registration succeeded, and the set keeps one entry per type.
        if (callbackName(type) != null && register(type)) {
            mOpenTypes.add(type);
        }
    }

    @Override
    public void closeSensor(int type) {
        // Unregistering only types found in the set means closing a type that was never opened
        // touches no registration.
        if (mOpenTypes.remove(type)) {
            mSensorManager.unregisterListener(this, mSensorManager.getDefaultSensor(type));
        }
    }

    @Override
    public void pause() {
        // The set is left untouched here, so resume can restore the same sensors.
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void resume() {
        // A failed re-registration is ignored. The type stays in the set and is tried again on the
        // next resume.
        for (int type : mOpenTypes) {
            register(type);
        }
    }

    private boolean register(int type) {
        Sensor sensor = mSensorManager.getDefaultSensor(type);
        // registerListener answers false when the sensor cannot be registered, and openSensor then
        // leaves the type out of the set.
        return sensor != null && mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Maps a sensor type to its game callback name. null marks a type this class does not handle,
     * both when opening and when routing events.
     */
    private static String callbackName(int type) {
        switch (type) {
            case Sensor.TYPE_GYROSCOPE:
                return NativeApiName.OnGyroscopeCallBack;
            case Sensor.TYPE_ACCELEROMETER:
                return NativeApiName.OnAccelerometerCallBack;
            default:
                return null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The same mapping routes each event. For example, an accelerometer event goes to
        // OnAccelerometerCallBack as {"x":0.1,"y":9.8,"z":0.2}.
        String name = callbackName(event.sensor.getType());
        if (name == null) {
            return;
        }
        try {
            JSONObject values = new JSONObject();
            // Both handled sensor types report their three axis values in values[0], values[1] and
            // values[2].
            values.put("x", event.values[0]);
            values.put("y", event.values[1]);
            values.put("z", event.values[2]);
            UnityMessageSender.sendToGame(name, values.toString());
        } catch (JSONException e) {
            LogUtil.LOGE("sensor json: %s", e.toString());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
