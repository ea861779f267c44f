/*
 * Listens to the first sensor of type 65538 and turns its events into an integer status of 0, 1 or
 * 2, reporting registration and each status update through HallStatusCallback. A device check made
 * in the constructor picks one of two parsing modes for the instance's lifetime. Simple mode reads
 * only the first value. Full mode decodes the first event directly and later events as transitions
 * from the previously stored values. hallValues and hasData carry state between events; release
 * clears them, unregisters the listener and detaches the callback.
 */
package com.huawei.educenter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class HallSensorListener implements SensorEventListener {

    private static final String TAG = HallSensorListener.class.getSimpleName();

    /**
     * Last stored event values: the type at index 0 and readings at indexes 1 and 2. A -1 means
     * nothing is stored yet, and it matches no transition rule.
     */
    private final float[] hallValues = new float[]{-1, -1, -1};

    private HallStatusCallback callback;

    private SensorManager sensorManager;

    /**
     * true: status is taken by handleSensorEvent(); false: status is parsed from the event values.
     */
    private boolean useSimpleMode;

    /**
     * Whether hall data has been received.
     */
    private boolean hasData = false;

    /**
     * Starts at 0; the parsers set it to 0, 1 or 2, and isHallClosed treats 1 as closed.
     */
    private int status = 0;

    /**
     * A registration callback fires before the constructor returns: failure for a null context or
     * a missing SensorManager, otherwise the result of registerHallListener.
     */
    public HallSensorListener(Context context, HallStatusCallback callback) {
        this.callback = callback;
        if (context == null) {
            notifyRegisterFailed();
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            notifyRegisterFailed();
            return;
        }
        // Fixes which parsing path onSensorChanged uses for the lifetime of this instance.
        useSimpleMode = DeviceChecks.isAlphaDevice();
        registerHallListener();
    }

    /**
     * Reads the current status before any hall data has been stored.
     *
     * @param e SensorEvent
     */
    private void parseHallEvent(SensorEvent e) {
        // Runs only for the first event after construction or release, while nothing is stored,
        // and needs at least three values. Example: readings (1,0) give status 2 and (0,1) give 0,
        // while an unlisted pair such as (2,0) leaves status unchanged.
        if (hasData || e == null || e.values == null || e.values.length <= 2) {
            AppLog.debug2(TAG, "getCurrentHallStatus error");
            return;
        }

        int openLeft = (int) e.values[1];
        int openRight = (int) e.values[2];
        if (openLeft == 0 && openRight == 0) {
            status = 1;
        } else if ((openLeft == 1 && openRight == 1) || (openLeft == 0 && openRight == 1)) {
            status = 0;
        } else if (openLeft == 1 && openRight == 0) {
            status = 2;
        } else {
            AppLog.debug2(TAG, "getCurrentHallStatus error");
        }
    }

    /**
     * Updates the status once hall data has been stored.
     *
     * @param e SensorEvent
     */
    private void parseSenseEvent(SensorEvent e) {
        // Needs values stored by an earlier event, so the first event skips this and
        // parseHallEvent decides the status instead.
        if (!hasData || e == null || e.values == null) {
            AppLog.debug2(TAG, "getSense error");
            return;
        }

        // values[0] selects the layout: 1 means one reading at index 1, and 2 means two readings
        // at indexes 1 and 2.
        int senseType = (int) e.values[0];
        switch (senseType) {
            case 1:
                if (e.values.length > 1) {
                    updateFromSingleValue((int) e.values[1]);
                }
                break;
            case 2:
                if (e.values.length > 2) {
                    applyHallPair((int) e.values[1], (int) e.values[2]);
                }
                break;
            case 0:
                AppLog.info2(TAG, "getSense, No Hall sensor.");
                break;
            default:
                break;
        }
    }

    /**
     * Updates the status for a single hall sensor.
     *
     * @param secondValue hall sensor value.
     */
    private void updateFromSingleValue(final int secondValue) {
        // Compares the stored reading with the new one. A 0→0 or 1→0 change gives 1 and 0→1 gives
        // 0, while 1→1 or a stored -1 leaves status unchanged.
        if (hallValues[1] == 0 && secondValue == 0) {
            status = 1;
        }
        if (hallValues[1] == 1 && secondValue == 0) {
            status = 1;
        }
        if (hallValues[1] == 0 && secondValue == 1) {
            status = 0;
        }
    }

    /**
     * Updates the status for two hall sensors.
     *
     * @param secondValue hall sensor value.
     * @param thirdValue hall sensor value.
     */
    private void applyHallPair(int secondValue, int thirdValue) {
        // Each check matches one transition from the stored pair to the new pair, so at most one
        // fires. Example: stored (0,0) then new (1,0) gives 2, and stored (1,0) then (0,0) gives
        // 1; unlisted transitions keep the current status.
        matchStateTwo(secondValue, thirdValue);
        matchStateZero(secondValue, thirdValue);
        matchStateOneA(secondValue, thirdValue);
        matchStateOneB(secondValue, thirdValue);
    }

    private void matchStateTwo(final int secondValue, final int thirdValue) {
        if (hallValues[1] == 0 && hallValues[2] == 0 && secondValue == 1 && thirdValue == 0) {
            status = 2;
        }
    }

    private void matchStateZero(final int secondValue, final int thirdValue) {
        if (hallValues[1] == 0 && hallValues[2] == 0 && secondValue == 0 && thirdValue == 1) {
            status = 0;
        }
    }

    private void matchStateOneA(final int secondValue, final int thirdValue) {
        if (hallValues[1] == 0 && hallValues[2] == 1 && secondValue == 0 && thirdValue == 0) {
            status = 1;
        }
    }

    private void matchStateOneB(final int secondValue, final int thirdValue) {
        if (hallValues[1] == 1 && hallValues[2] == 0 && secondValue == 0 && thirdValue == 0) {
            status = 1;
        }
    }

    private void notifyRegistered() {
        AppLog.debug2(TAG, "registerHallListener, register success");
        if (callback != null) {
            callback.onRegisterSuccess();
        }
    }

    private void notifyRegisterFailed() {
        AppLog.debug2(TAG, "registerHallListener, register failure");
        if (callback != null) {
            callback.onRegisterFailure();
        }
    }

    private void registerHallListener() {
        if (sensorManager == null) {
            return;
        }
        // Registers on only the first sensor of this type, and release looks up the same list to
        // unregister it.
        List<Sensor> sensors = sensorManager.getSensorList(
                65538);
        if (sensors == null || sensors.size() <= 0) {
            notifyRegisterFailed();
            return;
        }
        if (sensorManager.
                registerListener(this, sensors.get(0), SensorManager.SENSOR_DELAY_UI)) {
            notifyRegistered();
        } else {
            notifyRegisterFailed();
        }
    }

    private void resetValues() {
        hallValues[0] = -1;
        hallValues[1] = -1;
        hallValues[2] = -1;
        // Clearing hasData makes the next event be parsed as a first event again.
        hasData = false;
    }

    private void handleSensorEvent(SensorEvent event) {
        if (event == null || event.values == null || event.values.length <= 0) {
            AppLog.debug2(TAG, "sensorChanged error");
            return;
        }
        // Only values[0] is read: 0 maps to status 1, and any other value maps to 0.
        if (event.values[0] == 0) {
            status = 1;
        } else {
            status = 0;
        }
        hasData = true;
    }

    private void setHallStatus(float[] values) {
        if (values == null) {
            return;
        }

        // Stores this event as the baseline for the next comparison. A type-1 event updates only
        // indexes 0 and 1, so index 2 keeps a value from an earlier event. hasData becomes true
        // even for type 0 or unknown types, which store nothing.
        int eventType = (int) values[0];

        switch (eventType) {
            case 1:
                if (values.length > 1) {
                    hallValues[0] = values[0];
                    hallValues[1] = values[1];
                }
                break;
            case 2:
                if (values.length > 2) {
                    hallValues[0] = values[0];
                    hallValues[1] = values[1];
                    hallValues[2] = values[2];
                }
                break;
            case 0:
                AppLog.info2(TAG, "setHallStatus, No Hall sensor.");
                break;
            default:
                break;
        }
        hasData = true;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Whether the hall is closed.
     *
     * @return hall is closed
     */
    public boolean isHallClosed() {
        return getStatus() == 1;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null) {
            AppLog.debug2(TAG, "onSensorChanged, event is null.");
            return;
        }
        if (event.sensor == null) {
            AppLog.debug2(TAG, "onSensorChanged, " + "event.sensor is null.");
            return;
        }
        if (event.sensor.getType() != 65538) {
            AppLog.debug2(TAG, "onSensorChanged, "
                    + "event.sensor.getType() != SENSOR_TYPE_HALL");
            return;
        }
        // Order matters in full mode: both parsers read hallValues before setHallStatus overwrites
        // it, so they compare the previous event with the current one.
        if (useSimpleMode) {
            handleSensorEvent(event);
        } else {
            parseHallEvent(event);
            parseSenseEvent(event);
            setHallStatus(event.values);
        }

        // Sent after every accepted event, even when the status did not change.
        if (callback != null) {
            callback.onStatusChanged(status);
        }
    }

    /**
     * Unregisters the sensor listener and releases resources.
     */
    public void release() {
        // Unregisters the listener, then drops the manager and callback, so later events report
        // nothing and a second call skips unregistering.
        resetValues();
        if (sensorManager != null) {
            List<Sensor> sensorLists = sensorManager.getSensorList(
                    65538);
            if (sensorLists != null && sensorLists.size() > 0) {
                sensorManager.unregisterListener(this, sensorLists.get(0));
                AppLog.info2(TAG, "destroy, unregisterListener");
            }
            sensorManager = null;
        }
        callback = null;
    }

    /**
     * Gets exactly one registration outcome from the constructor, then the status after each
     * accepted event.
     */
    public interface HallStatusCallback {
        void onRegisterSuccess();

        void onRegisterFailure();

        void onStatusChanged(int status);
    }
}
