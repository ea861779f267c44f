package com.huawei.educenter;

/**
 * Deferred the bean reference to lazy {@code resolver.get(objectName)} call.
 *
 * @param <T> Object type
 */
public class DeferredProvider<T> implements Supplier<T> {
    private final Object objectName;

    private final Getter<T> resolver;

    public DeferredProvider(Object objectName, Getter<T> resolver) {
        this.objectName = objectName;
        this.resolver = resolver;
    }

    @Override
    public T get() {
        // Nothing is cached; every get() asks the resolver again.
        return resolver.get(objectName);
    }
}
