/*
 * Process-wide connectivity fan-out: the first register takes a snapshot of the current state and
 * registers the system receiver, and the last unregister removes it. Each broadcast re-reads the
 * network and, only when the connected flag has flipped, copies the listener set under the lock
 * and calls every listener outside it. register, unregister and the state check share the
 * instance's monitor.
 */
package com.huawei.educenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One connectivity receiver for the whole process: registered with the system while at least one
 * listener is registered, it tells every listener when the network comes or goes.
 */
final class LocalBroadcast {
    private static volatile LocalBroadcast instance;

    private final Context context;

    /**
     * Insertion-ordered set: listeners are called in registration order, and a listener registered
     * twice is held once.
     */
    private final Set<NetworkStateObservable.ConnectivityListener> listeners = new LinkedHashSet<>();

    private boolean connected;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            onConnectivityChange();
        }
    };

    private LocalBroadcast(Context context) {
        // The application context is kept, so the singleton holds no activity alive.
        this.context = context.getApplicationContext();
    }

    static LocalBroadcast getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalBroadcast.class) {
                if (instance == null) {
                    instance = new LocalBroadcast(context);
                }
            }
        }
        return instance;
    }

    synchronized void register(NetworkStateObservable.ConnectivityListener listener) {
        if (listeners.isEmpty()) {
            // The state is taken before the receiver goes in, so a broadcast that only repeats it
            // notifies nobody.
            connected = NetworkUtil2.hasActiveNetwork(context);
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        listeners.add(listener);
    }

    synchronized void unregister(NetworkStateObservable.ConnectivityListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
        }
    }

    private void onConnectivityChange() {
        List<NetworkStateObservable.ConnectivityListener> toNotify;
        boolean now = NetworkUtil2.hasActiveNetwork(context);
        synchronized (this) {
            if (now == connected) {
                return;
            }
            connected = now;
            // The copy lets listeners run outside the lock, so they may register or unregister
            // from inside their callback.
            toNotify = new ArrayList<>(listeners);
        }
        for (NetworkStateObservable.ConnectivityListener listener : toNotify) {
            listener.onConnectivityChanged(now);
        }
    }
}
