/*
 * A thin wrapper that forwards the intent to Context.startService.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.Intent;

/**
 * Starting the app's own services.
 */
public final class ServiceUtils {
    private ServiceUtils() {
    }

    /**
     * Throws IllegalStateException when the system does not allow a start from the background.
     */
    public static void startService(Context context, Intent intent) {
        // Nothing is caught here, so any exception reaches the caller.
        context.startService(intent);
    }
}
