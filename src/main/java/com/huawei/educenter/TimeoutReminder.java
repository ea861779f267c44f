/*
 * Tracks how long a dialogue stays in state 3 or 8 by polling a StateProvider every two seconds
 * with a one-shot timer task. Five idle polls in a row send a reminder with a rising count to the
 * weakly held listener. Any other state resets both counters. Polling stops after the fourth
 * reminder, when the state source is null, or when cancel stops the timer currently stored.
 */
package com.huawei.educenter;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 超时提示类
 *
 */

public class TimeoutReminder {

    /**
     * 倒计时频率
     */
    private static final long TIME_PERIOD = 2000L;

    /**
     * A weak reference, so a pending reminder does not keep the listener alive; notifyReminder
     * skips the call once it is gone.
     */
    private final WeakReference<TimeoutListener> listener;

    private final StateProvider stateSource;

    private Timer timer;

    private int idleCount;

    private int reminderCount;

    public TimeoutReminder(StateProvider stateSource, TimeoutListener listener) {
        this.listener = new WeakReference<>(listener);
        this.stateSource = stateSource;
        this.idleCount = 0;
        this.reminderCount = 0;
    }


    private void notifyReminder(int times) {
        if (listener == null || listener.get() == null) {
            return;
        }

        TimeoutListener curListener = listener.get();
        if (curListener != null) {
            AppLogger.info2("AIEnTimeOutReminder", "do reminder, times: " + times);
            curListener.onTimeoutReminder(times);
        }
    }

    public void cancel() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer =null;
        }
    }

    /**
     * Each tick reschedules by calling this method again, which stores a new Timer; cancel acts
     * only on the most recently stored one.
     */
    public void scheduleTimer() {
        this.timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (stateSource != null) {
                    if (stateSource.getState() == 3 || stateSource.getState() == 8) {
                        idleCount++;
                    } else {
                        idleCount = 0;
                        reminderCount = 0;
                    }

                    // Example: five idle ticks, about 10 seconds, fire reminder 1 and restart the
                    // idle count; after reminder 4, the check below stops scheduling further
                    // ticks.
                    if (idleCount >= 5) {
                        reminderCount++;
                        idleCount =0;
                        notifyReminder(reminderCount);
                    }
                    AppLogger.info2("AIEnTimeOutReminder", "10s " + reminderCount);
                    if (reminderCount >= 4) {
                        AppLogger.info2("AIEnTimeOutReminder", "Over 3 times, finish");
                        return;
                    }
                    scheduleTimer();
                }
            }
        }, TIME_PERIOD);
    }

}
