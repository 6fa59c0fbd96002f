/*
 * Checks ShakeSensorHelper under Robolectric. Setting an on-shake listener registers the helper
 * with the sensor manager. Readings sent through the shadow manager are either ignored or counted
 * as a shake. The first shake calls the listener once and also removes the helper as a sensor
 * listener. Readings are paced with real sleeps, so the test takes a few hundred milliseconds of
 * wall-clock time.
 */
package com.zensavia.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ShakeSensorHelperTest {

    @Test
    public void shakeFiresOnceAndUnregisters() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        // Robolectric's sensor manager holds only sensors added to it, so one accelerometer is
        // added before the helper is built.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        ShakeSensorHelper helper = new ShakeSensorHelper(context);
        AtomicInteger shakes = new AtomicInteger();
        helper.setOnShakeListener(shakes::incrementAndGet);
        assertTrue(sensors.hasListener(helper));

        float[][] readings = {
                {0f, 0f, 9.8f},   // the first reading only sets the baseline
                {0.5f, 0f, 9.8f}, // a small move: speed 50
                {20f, 0f, 9.8f},  // too close to the last reading: ignored
        };
        // waits[i] is slept, in real time, just before reading i is sent; the 0 ms before the
        // third reading is what puts it too close to the second.
        long[] waits = {100, 100, 0};
        for (int i = 0; i < readings.length; i++) {
            Thread.sleep(waits[i]);
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(readings[i]).build());
        }
        assertEquals(0, shakes.get());
        assertTrue(sensors.hasListener(helper));

        // After another real 100 ms the same large reading is no longer too close, so it counts:
        // the listener runs exactly once and the helper is no longer registered.
        Thread.sleep(100);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {20f, 0f, 9.8f}).build());
        assertEquals(1, shakes.get());
        assertFalse(sensors.hasListener(helper));
    }
}
