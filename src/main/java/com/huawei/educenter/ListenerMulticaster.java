/*
 * Lets many listeners stand where only one Listener fits.
 */
package com.huawei.educenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A listener that hands each event on to all listeners added to it, in the order added. */
public final class ListenerMulticaster implements Listener {
    /**
     * Copy-on-write lets listeners be added during dispatch without error; one added then misses
     * the current event, and one added twice is called twice.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void add(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onEvent(Object event) {
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
