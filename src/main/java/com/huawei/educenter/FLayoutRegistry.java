/*
 * Keeps one process-wide set of services keyed by interface class, plus per-token maps that
 * override them for a single layout. getWithToken checks the token's map first and falls back to
 * the global map; unregisterService removes from whichever map the token selects. Card classes
 * registered here go straight into the static CardRegistry. The first getInstance call fixes the
 * context for the whole process.
 */
package com.huawei.educenter;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The flexible-layout engine of the app: one per process, holding the services that layouts and
 * cards look up by interface, either for all layouts or for one layout (its token).
 */
public final class FLayoutRegistry {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a registry that
     * is only partly built.
     */
    private static volatile FLayoutRegistry instance;

    private final Context appContext;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    /**
     * Weak keys let a token's map disappear once nothing else holds the token strongly;
     * WeakHashMap is not thread-safe, so every method that touches it is synchronized.
     */
    private final Map<Object, Map<Class<?>, Object>> tokenServices = new WeakHashMap<>();
    private ItemListHolder flowConfig;

    private FLayoutRegistry(Context appContext) {
        this.appContext = appContext;
    }

    /** The engine; the first call must pass a context, later calls may pass null. */
    public static FLayoutRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (FLayoutRegistry.class) {
                if (instance == null) {
                    // Prefers the application context so that no activity is kept for the life of
                    // the process; with a null argument it asks AppContextHolder2, and it keeps
                    // the argument itself only when neither gives a context.
                    Context app = context != null ? context.getApplicationContext()
                            : AppContextHolder2.getInstance().getContext();
                    instance = new FLayoutRegistry(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    public Context getAppContext() {
        return appContext;
    }

    public <T> void registerService(Class<T> type, T service) {
        // A second registration for the same interface replaces the first; ConcurrentHashMap
        // throws a NullPointerException for a null service.
        services.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        return (T) services.get(type);
    }

    /** The service registered for all layouts, or null. */
    public <T> T lookup(Class<T> type) {
        return get(type);
    }

    /** Registers the card pages name with the name. */
    public void registerCardClass(String name, Class<? extends com.huawei.flexiblelayout.card.Card> cardClass) {
        CardRegistry.register(name, new CardRef(name, cardClass));
    }

    /** Registers the node card pages name with the name. */
    public void registerNode(String name, ClassNodeCreator creator) {
        registerCardClass(name, creator.getCardClass());
    }

    /** Registers a service for one layout only. */
    public synchronized <T> void registerServiceWithToken(Class<T> type, T service, Object token) {
        Map<Class<?>, Object> map = tokenServices.get(token);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            tokenServices.put(token, map);
        }
        map.put(type, service);
    }

    /** The service registered for the layout, else the one for all layouts. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getWithToken(Class<T> type, Object token) {
        // A null token, or a token that has no map, goes straight to the global service.
        Map<Class<?>, Object> map = token == null ? null : tokenServices.get(token);
        Object service = map == null ? null : map.get(type);
        return service != null ? (T) service : get(type);
    }

    public synchronized void unregisterService(Class<?> type, Object token) {
        Map<Class<?>, Object> map = token == null ? null : tokenServices.get(token);
        if (map != null) {
            map.remove(type);
        } else if (token == null) {
            services.remove(type);
        }
    }

    /** Items and card providers that flow lists use. */
    public void setFlowConfig(ItemListHolder flowConfig) {
        this.flowConfig = flowConfig;
    }

    public ItemListHolder getFlowConfig() {
        return flowConfig;
    }
}
