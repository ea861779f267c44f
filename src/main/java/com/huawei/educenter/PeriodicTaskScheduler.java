/*
 * Runs a timer task immediately and then every 30 seconds to drive silent login. When
 * SilentLoginState reports it is due, the task starts a silent login if the account ID service is
 * available, and otherwise updates the state. When it is not due but the last attempt was under 30
 * seconds ago, a login is posted on the main thread after that gap. The scheduled flag makes start
 * idempotent until stop.
 */
package com.huawei.educenter;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 周期性定时器，用于定期调用特定静默登录
 *
 */
public class PeriodicTaskScheduler {

    private Timer timer;
    private boolean scheduled;

    public void start() {
        if (scheduled) {
            AppLogger.info2("ATTask", "is scheduled");
            return;
        }
        // A new Timer is created on every start, since a cancelled Timer cannot schedule again.
        timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (SilentLoginState.getInstance().isDue()) {
                    if (AccountManagerWrapper.getInstance().isHuaweiIdAvailable()) {
                        LoginChecker.startSilentLogin();
                    } else {
                        SilentLoginState.getInstance().update(true, true);
                    }
                } else {
                    // Example: if the last attempt was 10 seconds ago, delta is 10000, so a silent
                    // login runs on the main looper 10000 ms later.
                    long delta = Math.abs(System.currentTimeMillis() - SilentLoginState.getInstance().getLastTime());
                    if (delta < 30000) {
                        // The timer thread has no looper of its own
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(LoginChecker::startSilentLogin, delta);
                    }
                }
            }
        }, 0, 30000);

        scheduled = true;

    }

    public void stop() {
        if (!scheduled) {
            return;
        }
        if (timer == null) {
            return;
        }
        // cancel stops future runs and purge drops the cancelled task. Resetting the flag lets a
        // later start schedule afresh.
        timer.cancel();
        timer.purge();
        timer = null;
        scheduled = false;
    }


}
