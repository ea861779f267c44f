/*
 * Static lookup of the ServerInterceptor for a request. One set for that request with
 * setInterceptor wins; otherwise the default from register is used, which stays null until
 * register is called.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Which interceptor sees a request's failed reply: the one set for that request, else the one
 * registered for all.
 */
public final class InterceptorRegistry {
    /**
     * Weak keys let an entry go once nothing else references its request. The synchronized wrapper
     * guards the map when several threads use it.
     */
    private static final Map<RequestBean, ServerInterceptor> PER_REQUEST =
            Collections.synchronizedMap(new WeakHashMap<>());

    private static volatile ServerInterceptor defaultInterceptor;

    private InterceptorRegistry() {
    }

    public static void register(ServerInterceptor interceptor) {
        defaultInterceptor = interceptor;
    }

    public static void setInterceptor(RequestBean request, ServerInterceptor interceptor) {
        PER_REQUEST.put(request, interceptor);
    }

    public static ServerInterceptor getInterceptor(RequestBean request) {
        // A null request skips the map and gets the default.
        ServerInterceptor interceptor = request == null ? null : PER_REQUEST.get(request);
        return interceptor != null ? interceptor : defaultInterceptor;
    }
}
