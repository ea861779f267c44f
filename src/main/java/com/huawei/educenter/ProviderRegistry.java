/*
 * Maps classes to value providers in registration order. getProvider returns the first entry whose
 * registered type is assignable from the requested class, so an earlier provider for a supertype
 * wins over a later exact match. Both methods synchronize on the registry.
 */
package com.huawei.educenter;

import java.util.ArrayList;
import java.util.List;

public class ProviderRegistry {

    /**
     * Duplicate types are allowed; only the earliest matching entry is ever returned.
     */
    private final List<ProviderEntry<?>> entries;

    public ProviderRegistry() {
        this.entries = new ArrayList<>();
    }

    public synchronized <T> void addProvider(Class<T> clazz, ValueProvider<T> provider) {
        this.entries.add(new ProviderEntry<>(clazz, provider));
    }

    public synchronized <T> ValueProvider<T> getProvider(Class<T> clazz) {
        for (ProviderEntry<?> next : this.entries) {
            if (next.matches(clazz)) {
                // Unchecked cast: the entry's type is a supertype of clazz, not necessarily T
                // itself.
                return (ValueProvider<T>) next.provider;
            }
        }
        // Null when no registered type accepts clazz.
        return null;
    }

    private static final class ProviderEntry<T> {
        private final Class<T> type;

        final ValueProvider<T> provider;

        ProviderEntry(Class<T> cls, ValueProvider<T> provider2) {
            this.type = cls;
            this.provider = provider2;
        }

        boolean matches(Class<?> cls) {
            return this.type.isAssignableFrom(cls);
        }
    }
}
