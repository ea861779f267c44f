/*
 * Picks the service type to use for a given activity.
 */
package com.huawei.educenter;

import android.app.Activity;

/**
 * The service type an activity reports under: the one set on its intent ("service_type"), else
 * the app's own (AppConfig.getCode()).
 */
public final class ServiceTypeUtils {
    private ServiceTypeUtils() {
    }

    public static int getServiceType(Activity activity) {
        // A null activity or intent falls back to AppConfig.getCode(). So does an intent without
        // the extra, through getIntExtra's default.
        if (activity != null && activity.getIntent() != null) {
            return activity.getIntent().getIntExtra("service_type", AppConfig.getCode());
        }
        return AppConfig.getCode();
    }
}
