/*
 * Follows the same pattern as DualWifiObserver, but scoped to one instance id. Registration
 * listens on the provider URI with the id appended as a path segment. Each change queries again
 * with a fixed bundle carrying mode 2 and that id. Requests go through
 * DualWifiObserver.callProvider, so an absent service yields null. The observer field is guarded
 * by the object's lock, and register is ignored while an observer is held.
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
 * Talks to the system's Wi-Fi enhance service through its content provider for one manager
 * instance: call sends a request, and while registered every change the service signals for this
 * instance is read back and handed to the receiver.
 */
public class WifiEnhanceObserver {
    private static final String TAG = "WifiEnhanceObserver";
    private static final Uri URI = Uri.parse("content://com.huawei.wifi.wifienhance");
    private static final String METHOD = "wifiEnhance";

    private final WifiStatusReceiver receiver;
    private final String instanceId;
    private ContentObserver observer;

    public WifiEnhanceObserver(WifiStatusReceiver receiver, String instanceId) {
        this.receiver = receiver;
        this.instanceId = instanceId;
    }

    /** The service's answer, or null when the device has no such service. */
    public Bundle call(Context context, Bundle extras) {
        return DualWifiObserver.callProvider(context, URI, METHOD, extras, TAG);
    }

    public synchronized void registerObserver(final Context context) {
        if (observer != null) {
            return;
        }
        // Built once per registration and reused by every change callback and by the first request
        // below.
        final Bundle query = new Bundle();
        query.putInt("mode", 2);
        query.putString("wifi_enhance_instance_id", instanceId);
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                Bundle result = call(context, query);
                if (result != null) {
                    receiver.onResult(result);
                }
            }
        };
        try {
            context.getContentResolver().registerContentObserver(
                    URI.buildUpon().appendPath(instanceId).build(), false, observer);
        } catch (SecurityException e) {
            Logger.w(TAG, "register observer failed");
        }
        // The first request goes out at once, before any change is signalled.
        call(context, query);
    }

    public synchronized void unregisterObserver(Context context) {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
