/*
 * Checks through Robolectric that motion readings travel from Android's sensor manager to the game
 * as JSON messages, and that opening, closing, pausing and resuming decide which sensors still
 * report. The three static helpers all work on the shadow of the activity's SensorManager:
 * addSensor makes a sensor of a given type visible to the app, and read pushes one x, y, z event
 * to whatever listeners the app registered for that sensor. Each test adds its sensors before
 * calling openSensor, because a type with no sensor present is expected to register no listener at
 * all.
 */
package com.lanvarex.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.lanvarex.u3d.sdk.api.NativeApiName;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorTest {
    /**
     * Every helper goes through this, so sensors added, events sent and listeners checked all
     * belong to the same shadow of the activity's SensorManager.
     */
    private static ShadowSensorManager sensors(Context context) {
        return shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
    }

    private static Sensor addSensor(Context context, int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors(context).addSensor(sensor);
        return sensor;
    }

    /**
     * Only listeners registered for this exact sensor get the event; the timestamp is fixed at 1
     * because the tests compare only the three values.
     */
    private static void read(Context context, Sensor sensor, float x, float y, float z) {
        sensors(context).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{x, y, z}).setTimestamp(1).build(), sensor);
    }

    @Test
    public void gyroscopeAndAccelerometerReadingsReachTheGame() throws Exception {
        MainActivity main = GameHost.start();
        Sensor gyroscope = addSensor(main, Sensor.TYPE_GYROSCOPE);
        Sensor accelerometer = addSensor(main, Sensor.TYPE_ACCELEROMETER);
        BaseActivity.sdkApi.openSensor(Sensor.TYPE_GYROSCOPE);
        BaseActivity.sdkApi.openSensor(Sensor.TYPE_ACCELEROMETER);

        // 0.5, -1.25 and 2 are exact in binary floats, so they pass through the float-to-double
        // step into JSON unchanged; the 1e-6 tolerance is only a margin.
        read(main, gyroscope, 0.5f, -1.25f, 2f);
        JSONObject reading = new JSONObject(GameHost.lastMessage(NativeApiName.OnGyroscopeCallBack));
        assertEquals(0.5, reading.getDouble("x"), 1e-6);
        assertEquals(-1.25, reading.getDouble("y"), 1e-6);
        assertEquals(2, reading.getDouble("z"), 1e-6);
        // Only y is checked here; 9.5 arriving under OnAccelerometerCallBack shows that each
        // sensor type reports under its own callback name.
        read(main, accelerometer, 0f, 9.5f, 0.25f);
        assertEquals(9.5, new JSONObject(GameHost.lastMessage(NativeApiName.OnAccelerometerCallBack)).getDouble("y"), 1e-6);
    }

    @Test
    public void closingAndPausingStopReadingsAndResumingRestartsThem() throws Exception {
        // launch is used rather than start, because the controller is needed to drive pause and
        // resume below.
        ActivityController<MainActivity> main = GameHost.launch();
        Sensor gyroscope = addSensor(main.get(), Sensor.TYPE_GYROSCOPE);
        Sensor accelerometer = addSensor(main.get(), Sensor.TYPE_ACCELEROMETER);
        BaseActivity.sdkApi.openSensor(Sensor.TYPE_GYROSCOPE);
        BaseActivity.sdkApi.openSensor(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is opened and then closed straight away, so its later silence shows
        // that closeSensor removes a listener, not that one was never added.
        BaseActivity.sdkApi.closeSensor(Sensor.TYPE_ACCELEROMETER);
        read(main.get(), accelerometer, 1, 2, 3);
        assertTrue(GameHost.messages(NativeApiName.OnAccelerometerCallBack).isEmpty());

        // While paused, even the gyroscope, which is still open, is expected to stay silent.
        main.pause();
        read(main.get(), gyroscope, 1, 2, 3);
        assertTrue(GameHost.messages(NativeApiName.OnGyroscopeCallBack).isEmpty());
        // After resume only sensors that are still open come back: the gyroscope reports exactly
        // once, while the accelerometer, closed before the pause, stays silent.
        main.resume();
        read(main.get(), gyroscope, 1, 2, 3);
        assertEquals(1, GameHost.messages(NativeApiName.OnGyroscopeCallBack).size());
        assertTrue(GameHost.messages(NativeApiName.OnAccelerometerCallBack).isEmpty());
    }

    @Test
    public void otherOrMissingSensorsRegisterNothing() throws Exception {
        MainActivity main = GameHost.start();
        // TYPE_LIGHT is present on the device but is not a type the game handles, and the
        // gyroscope is opened with no sensor added; both must leave the manager with no listeners.
        addSensor(main, Sensor.TYPE_LIGHT);
        BaseActivity.sdkApi.openSensor(Sensor.TYPE_LIGHT);
        BaseActivity.sdkApi.openSensor(Sensor.TYPE_GYROSCOPE);
        assertTrue(sensors(main).getListeners().isEmpty());
    }
}
