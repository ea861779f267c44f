/*
 * Keeps sources in a static concurrent map, so every instance shares one registry and any thread
 * may register or look up a source.
 */
package com.huawei.educenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The event sources of the "jmessage" module by topic name; one set for the whole app.
 */
@SingletonBinding
public class EventSourceManager implements EventSourceRegistry {
    private static final Map<String, EventSource> SOURCES = new ConcurrentHashMap<>();

    @Override
    public <T extends EventSource> void register(String name, T source) {
        // A second source under the same name replaces the first.
        SOURCES.put(name, source);
    }

    @Override
    public void register(String name, Class<? extends EventSource> cls) {
        try {
            // Needs a no-argument constructor; if it cannot be found or called, the failure is
            // logged and nothing is registered.
            SOURCES.put(name, cls.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            AppLog.error("EventSourceManager", "can not create source " + name, e);
        }
    }

    @Override
    public void unregister(String name) {
        SOURCES.remove(name);
    }

    @Override
    public <T extends EventSource> T findEventSource(String name) {
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException where
        // the result is used.
        return (T) SOURCES.get(name);
    }
}
