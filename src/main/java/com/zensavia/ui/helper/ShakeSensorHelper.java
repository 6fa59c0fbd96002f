/*
 * Detects a shake from accelerometer samples and reports it once through a callback.
 * setOnShakeListener looks up the sensor service, takes the default accelerometer and registers
 * this object, so it must be called before any event arrives. onSensorChanged then takes each
 * sample that comes at least 50 ms after the last accepted one, compares it with the stored x, y
 * and z, and turns the change into a speed. The first time that speed reaches the threshold with a
 * listener set, the callback fires, the listener is unregistered and the manager, sensor and
 * listener references are cleared, so setOnShakeListener must be called again to detect another
 * shake.
 */
package com.zensavia.ui.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * 功能描述：傳感器助手類
 * <p>
 */
public final class ShakeSensorHelper implements SensorEventListener {
    public Context context;
    public SensorManager sensorManager;
    public Sensor sensor;
    // 判定有搖動所需的最小速度值
    private final int speedThreshold = 100;
    // 記錄上一次刷新時的時間
    private long lastUpdateTime;
    // 最短的刷新間隔,單位:ms
    private final int minInterval = 50;
    /**
     * Last accepted sample, starting at 0. lastUpdateTime also starts at 0, so the first event's
     * diffTime is the whole epoch time in ms. Its speed is therefore near zero, and that event
     * only seeds these values.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private OnShakeListener listener;

    public ShakeSensorHelper(Context context) {
        this.context = context;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        long curTime = System.currentTimeMillis();
        // 兩次刷新間隔不足最短間隔時忽略
        long diffTime = curTime - lastUpdateTime;
        if (diffTime < minInterval) {
            return;
        }
        lastUpdateTime = curTime;
        // x軸方向的重力加速度,向右為正
        float x = event.values[0];
        // y軸方向的重力加速度,向前為正
        float y = event.values[1];
        // z軸方向的重力加速度,向上為正
        float z = event.values[2];
        // 得到所有值的變化量
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // 變化量除以時間間隔並放大10000倍作為速度
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diffTime * 10000;
        if (speed >= speedThreshold) {
            // With no listener, the sample is still stored but the registration stays active, so
            // detection continues.
            if (listener != null) {
                listener.onShake();
                // 搖動觸發後註銷監聽,避免重複觸發
                sensorManager.unregisterListener(this);
                sensor = null;
                sensorManager = null;
                listener = null;
                SdkLogUtils.i("ShakeSensorManagerHelper", "deltaX：" + deltaX + "---deltaY：" + deltaY + "---deltaZ：" + deltaZ);
                SdkLogUtils.i("ShakeSensorManagerHelper", "speed：" + speed);
                SdkLogUtils.i("ShakeSensorManagerHelper", "isDeviceShake");
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public final void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public interface OnShakeListener {
        void onShake();
    }

}
