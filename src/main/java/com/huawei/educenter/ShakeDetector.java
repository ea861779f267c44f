/*
 * Runs a two-state machine, moving or still, fed by accelerometer events. start registers this
 * listener and resets the state to moving, and onSensorChanged changes state and fires a callback
 * on each transition. stop unregisters the listener. Callbacks fire once per transition, not once
 * per event, and release drops the callback.
 */
package com.huawei.educenter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Watches the accelerometer: onShake when the watch starts moving, onQuiescent once it has been
 * held still for a moment after moving (the time to take a picture), onNoSensor when the device
 * has no accelerometer.
 */
public class ShakeDetector implements SensorEventListener {
    private static final String TAG = "ShakeDetector";

    /**
     * Deviation from gravity, in m/s^2, that counts as movement.
     */
    private static final float MOVE_THRESHOLD = 1.5f;

    /**
     * How long the watch must stay still after moving.
     */
    private static final long QUIESCENT_MILLIS = 800L;

    public interface Callback {
        void onShake();

        void onQuiescent();

        void onNoSensor();
    }

    private final SensorManager sensorManager;

    private Callback callback;

    /**
     * Set from the result of registerListener, so a failed registration leaves start free to try
     * again.
     */
    private boolean registered;

    /**
     * Starts as moving, so holding the watch still after start() also gives onQuiescent.
     */
    private boolean moving = true;

    /**
     * Time of the last reading above the threshold. It comes from elapsedRealtime, so changes to
     * the wall clock don't affect it.
     */
    private long lastMoveTime;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void start() {
        if (registered) {
            return;
        }
        // A missing SensorManager is handled the same way as a missing sensor.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            AppLog.info2(TAG, "no accelerometer");
            if (callback != null) {
                callback.onNoSensor();
            }
            return;
        }
        // Reset on every start, so state left over from an earlier run can't hold back the next
        // onQuiescent.
        moving = true;
        lastMoveTime = SystemClock.elapsedRealtime();
        registered = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        if (registered) {
            sensorManager.unregisterListener(this);
            registered = false;
        }
    }

    public void release() {
        stop();
        // Once the callback is gone, a later start still detects changes, but they are silent
        // until setCallback is called.
        callback = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The magnitude of the acceleration minus gravity, so a device at rest gives about 0.
        // Example: readings (0, 0, 12) give |12 − 9.81| ≈ 2.19, which is above 1.5 and counts as
        // movement.
        double deviation = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        long now = SystemClock.elapsedRealtime();
        if (deviation > MOVE_THRESHOLD) {
            lastMoveTime = now;
            // onShake fires only when the state goes from still to moving; continued shaking only
            // refreshes lastMoveTime.
            if (!moving) {
                moving = true;
                if (callback != null) {
                    callback.onShake();
                }
            }
        } else if (moving && now - lastMoveTime > QUIESCENT_MILLIS) {
            moving = false;
            if (callback != null) {
                callback.onQuiescent();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
