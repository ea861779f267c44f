/*
 * A singleton registered once with the Application whose callbacks pass each activity to
 * ActivityStack; the start, pause, stop and save events are left empty.
 */
package com.huawei.educenter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps ActivityStack up to date with the app's activities: each created one is added, the
 * resumed one is current, and destroyed ones are removed.
 */
public final class LifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    private static final LifecycleMonitor INSTANCE = new LifecycleMonitor();

    private Application application;

    private LifecycleMonitor() {
    }

    public static LifecycleMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        // The first Application wins, and later init calls are ignored until release, so the
        // callbacks are never registered twice.
        if (application == null) {
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public synchronized void release() {
        if (application != null) {
            // Clearing the field lets a later init register again.
            application.unregisterActivityLifecycleCallbacks(this);
            application = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs before onActivityResumed for the same activity, so it is in the stack before it
        // becomes current.
        ActivityStack.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityStack.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing the activity here keeps the stack from holding destroyed activities.
        ActivityStack.getInstance().removeActivity(activity);
    }
}
