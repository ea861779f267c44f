/*
 * Sends requests to the dual Wi-Fi content provider and, while registered, queries it again on
 * every change notification for its URI. registerObserver builds a ContentObserver whose callbacks
 * run on the main looper, registers it, then sends one request at once; unregisterObserver removes
 * it. The observer field is guarded by the object's lock, so a second register is ignored until
 * unregister clears the field. callProvider is shared with WifiEnhanceObserver, so both observers
 * turn an absent service into the same null answer.
 */
package com.huawei.hms.framework.wireless;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.framework.common.Logger;

/**
 * Talks to the system's dual Wi-Fi service through its content provider: call sends a request,
 * and while registered every change the service signals is read back and handed to the receiver.
 */
public class DualWifiObserver {
    private static final String TAG = "DualWifiObserver";
    static final Uri URI = Uri.parse("content://com.huawei.wifi.dualwifi");
    private static final String METHOD = "dualWifi";

    private final WifiStatusReceiver receiver;
    private ContentObserver observer;

    public DualWifiObserver(WifiStatusReceiver receiver) {
        this.receiver = receiver;
    }

    /** The service's answer, or null when the device has no such service. */
    public Bundle call(Context context, Bundle extras) {
        return callProvider(context, URI, METHOD, extras, TAG);
    }

    public synchronized void registerObserver(final Context context, final Bundle extras) {
        if (observer != null) {
            return;
        }
        // Each change sends again the same extras captured at registration; a null answer, meaning
        // no service, is not passed to the receiver.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                Bundle result = call(context, extras);
                if (result != null) {
                    receiver.onResult(result);
                }
            }
        };
        try {
            // notifyForDescendants is false, so the observer is registered for this exact URI
            // only.
            context.getContentResolver().registerContentObserver(URI, false, observer);
        } catch (SecurityException e) {
            Logger.w(TAG, "register observer failed");
        }
        call(context, extras);
    }

    public synchronized void unregisterObserver(Context context) {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    static Bundle callProvider(Context context, Uri uri, String method, Bundle extras, String tag) {
        try {
            // ContentResolver.call throws IllegalArgumentException when no provider answers the
            // authority; both that and SecurityException become null, which is what a null from
            // call means to callers.
            return context.getContentResolver().call(uri, method, null, extras);
        } catch (IllegalArgumentException | SecurityException e) {
            Logger.w(tag, "service not available: " + e.getMessage());
            return null;
        }
    }
}
