/*
 * A singleton, reached through Companion, that keeps a list of BooleanListener objects. It passes
 * each agreement result to all of them in registration order.
 */
package com.huawei.educenter;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Carries the agreement page's answer (agreed or not) to whoever opened it.
 */
public class ProtocolResultDispatcher {
    private static final ProtocolResultDispatcher INSTANCE = new ProtocolResultDispatcher();

    // Copy-on-write, so a listener may unregister itself while it is told.
    private final CopyOnWriteArrayList<BooleanListener> listeners = new CopyOnWriteArrayList<>();

    public static final class Companion {
        public static ProtocolResultDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public void register(BooleanListener listener) {
        // Null and already registered listeners are ignored, so each listener is told once per
        // result.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(BooleanListener listener) {
        listeners.remove(listener);
    }

    public void notifyResult(boolean agreed) {
        for (BooleanListener listener : listeners) {
            // A listener that throws stops the rest from being told.
            listener.onChanged(agreed);
        }
    }
}
