/*
 * Ties a connectivity listener to lifecycle callbacks: onStart registers it with the
 * LocalBroadcast instance for the application context, and onStop unregisters it, so it receives
 * events only between those two calls.
 */
package com.huawei.educenter;

import android.content.Context;

final class BroadcastLifecycleObserver implements NetworkStateObservable {
    private final Context appContext;
    final NetworkStateObservable.ConnectivityListener callback;

    BroadcastLifecycleObserver(Context context,
                               NetworkStateObservable.ConnectivityListener networkStateCallback) {
        // Keeping the application context rather than the passed one avoids holding on to a
        // shorter-lived context such as an Activity.
        this.appContext = context.getApplicationContext();
        this.callback = networkStateCallback;
    }

    private void registerReceiver() {
        LocalBroadcast.getInstance(appContext).register(callback);
    }

    private void unregisterReceiver() {
        LocalBroadcast.getInstance(appContext).unregister(callback);
    }

    @Override
    public void onStart() {
        registerReceiver();
    }

    @Override
    public void onStop() {
        unregisterReceiver();
    }

    @Override
    public void onDestroy() {
    }
}
