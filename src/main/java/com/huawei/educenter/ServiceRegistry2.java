/*
 * Maps an API name to an implementation class. The map is filled through Builder and read by name
 * or as a whole. derive and build each copy the map, so no two registries share one.
 */
package com.huawei.educenter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The services a module offers: each implementation class under the API name it serves.
 */
public final class ServiceRegistry2 {
    /**
     * Its map starts empty.
     */
    private static final ServiceRegistry2 SHARED = new ServiceRegistry2(new HashMap<>());

    private final Map<String, Class<?>> services;

    private ServiceRegistry2(Map<String, Class<?>> services) {
        this.services = services;
    }

    /**
     * The shared, empty registry.
     */
    public static ServiceRegistry2 getInstance() {
        return SHARED;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A copy that can be changed without touching this one.
     */
    public ServiceRegistry2 derive() {
        return new ServiceRegistry2(new HashMap<>(services));
    }

    /**
     * The implementation registered for the API name, or null.
     */
    public Class<?> get(String apiName) {
        return services.get(apiName);
    }

    /**
     * Every implementation class registered.
     */
    public Collection<Class<?>> implementations() {
        // Returns the live values view of the map, not a copy.
        return services.values();
    }

    public static final class Builder {
        private final Map<String, Class<?>> services = new HashMap<>();

        public Builder register(Class<?> implementation, String apiName) {
            // Keyed by API name, so registering a second class under the same name replaces the
            // first.
            services.put(apiName, implementation);
            return this;
        }

        public ServiceRegistry2 build() {
            // The map is copied, so registering more on the builder afterwards leaves registries
            // already built unchanged.
            return new ServiceRegistry2(new HashMap<>(services));
        }
    }
}
