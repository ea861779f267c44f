/*
 * Holds the current Context and pushes every new value to all registered listeners. A listener
 * that is added after a context is set receives that context at once.
 */
package com.huawei.educenter;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 上下文变更管理器，将 Context 分发给已注册的监听者
 */
public final class ContextListenerManager {
    /**
     * Copy-on-write set: setContext iterates over a snapshot, and adding the same listener twice
     * keeps only one entry.
     */
    private final Set<ContextListener> listeners = new CopyOnWriteArraySet<>();

    private volatile Context context;

    public void addListener(ContextListener listener) {
        // With no context set yet, the listener gets nothing until the next setContext.
        if (context != null) {
            listener.onContextChanged(context);
        }
        listeners.add(listener);
    }

    public void clearContext() {
        // Listeners are not told when the context is cleared.
        this.context = null;
    }

    public void setContext(Context context) {
        this.context = context;
        for (ContextListener listener : listeners) {
            listener.onContextChanged(context);
        }
    }
}
