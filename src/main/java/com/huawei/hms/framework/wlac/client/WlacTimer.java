/*
 * Schedules one delayed renewal per model type on a shared daemon java.util.Timer that is created
 * lazily. Scheduling a type first cancels that type's pending task, so only the latest delay
 * counts. A task that fires removes itself from the map and checks auto renewal. It then sets the
 * object's trigger type to update and posts controller.start to the client thread, so the timer
 * thread sends no request itself.
 */
package com.huawei.hms.framework.wlac.client;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.wlac.wrap.AccelerationObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Renews accelerations: one task per model type, which restarts the request as an "update" on the
 * client thread when it fires, unless auto renewal is off.
 */
public class WlacTimer {
    private static final String TAG = "WlacTimer";

    private final Controller controller;
    private final Map<String, TimerTask> tasks = new HashMap<>();
    private Timer timer;

    public WlacTimer(Controller controller) {
        this.controller = controller;
    }

    public synchronized void addTimerTask(final AccelerationObject obj, long delayMillis) {
        final String modelType = obj.getModel().getModelType();
        cancelTask(modelType);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Locks the outer object so that this removal cannot interleave with addTimerTask
                // or cancelTask changing the map.
                synchronized (WlacTimer.this) {
                    tasks.remove(modelType);
                }
                if (!controller.getCommonInfo().isEnableAutoRenewal()) {
                    Logger.i(TAG, "auto renewal off, " + modelType);
                    return;
                }
                obj.setTriggerType("update");
                controller.getThread().post(() -> controller.start(obj, modelType));
            }
        };
        if (timer == null) {
            timer = new Timer("wlac-timer", true);
        }
        tasks.put(modelType, task);
        timer.schedule(task, delayMillis);
    }

    public synchronized void cancelTask(String modelType) {
        TimerTask task = tasks.remove(modelType);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so it is dropped here and the next addTimerTask
     * creates a fresh one.
     */
    public synchronized void cancelTimer() {
        tasks.clear();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
