package com.huawei.educenter;

/**
 * Interface for registering an {@link EventSource}.
 */
public interface EventSourceRegistry {

    /**
     * Registers an {@link EventSource} with a {@code key}.
     *
     * @param name - the key for this source;
     * @param source - the {@link EventSource} to be registered.
     * @param <T> - the EventSource type.
     */
    <T extends EventSource> void register(String name, T source);

    /**
     * Registers an EventSource class with a {@code key}.
     *
     * @param name - the key being associated with this source;
     * @param cls - the EventSource class to be registered.
     */
    void register(String name, Class<? extends EventSource> cls);

    /**
     * Unregisters an {@link EventSource} by the given {@code name}.
     *
     * @param name - the name of the EventSource to be unregistered.
     */
    void unregister(String name);

    /**
     * Finds a corresponding {@link EventSource} for the given {@code name}.
     *
     * @param name - the name of the EventSource.
     * @param <T> - the type of the {@link EventSource}
     * @return the EventSource corresponding to the specified {@code name}.
     */
    <T extends EventSource> T findEventSource(String name);
}
