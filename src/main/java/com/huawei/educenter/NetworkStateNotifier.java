/*
 * Process-wide fan-out of network state codes to listeners, run on the caller's thread. The
 * copy-on-write list lets a listener add or remove itself during a callback, and addIfAbsent keeps
 * duplicates out. A listener that throws stops the listeners after it.
 */
package com.huawei.educenter;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners that the connectivity changed.
 */
public final class NetworkStateNotifier {
    private static final NetworkStateNotifier INSTANCE = new NetworkStateNotifier();

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    private NetworkStateNotifier() {
    }

    public static NetworkStateNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyChanged(int state) {
        for (Listener listener : listeners) {
            listener.onNetworkChanged(state);
        }
    }

    public interface Listener {
        void onNetworkChanged(int state);
    }
}
