/*
 * Holds one Activity class and returns it through ActivityClassProvider.get, which gives null if
 * the no-argument constructor was used.
 */
package com.huawei.educenter;

import android.app.Activity;

public class ActivityClassHolder implements ActivityClassProvider {

    private Class<? extends Activity> activityClass;

    public ActivityClassHolder() {
    }

    public ActivityClassHolder(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    /**
     * Gives back null instead of a holder when the class is null, so callers must check the result
     * before calling get.
     */
    public static ActivityClassHolder of(Class<? extends Activity> activityClass) {
        return activityClass == null ? null : new ActivityClassHolder(activityClass);
    }

    @Override
    public Class<? extends Activity> get() {
        return activityClass;
    }
}
