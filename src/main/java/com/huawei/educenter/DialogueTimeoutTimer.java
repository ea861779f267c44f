/*
 * Counts 10-second timeout ticks in a chat and reports them to the view model on the main thread;
 * start schedules the ticks, stop cancels them and resets the count.
 */
package com.huawei.educenter;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public class DialogueTimeoutTimer {
    private final ChatViewModel callback;
    private Timer timer;
    private int timeoutCount;

    public DialogueTimeoutTimer(ChatViewModel chatViewModel) {
        this.callback = chatViewModel;
    }

    private void dispatchState(int i) {
        callback.onTimeoutState(i);
    }

    private void postState(final int i) {
        // Ticks run on the timer's own thread, so each state is posted to the main looper before
        // it reaches the view model.
        new Handler(Looper.getMainLooper()).post(() -> dispatchState(i));
    }

    public void stop() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
            timeoutCount = 0;
        }
    }

    public void start() {
        Timer timer = new Timer();
        this.timer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeoutCount++;
                int i = timeoutCount;
                // Ticks 1 to 3 post states 1 to 3; ticks 4 and 5 post nothing; tick 6, at 60 s,
                // posts 4 and cancels this task.
                if (i <= 3) {
                    postState(i);
                } else if (timeoutCount >= 6) {
                    postState(4);
                    cancel();
                }
                AppLog.info2("DialogueTimeOutNoReply", "TIMEOUT_TIMES: " + timeoutCount);
            }
        }, 10000L, 10000L);
    }
}
