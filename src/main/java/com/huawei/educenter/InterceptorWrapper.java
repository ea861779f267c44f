/*
 * Holds one InterceptorList interceptor or null; callers check isEmpty before they use
 * getInterceptor.
 */
package com.huawei.educenter;

/**
 * An interceptor, or none.
 */
public class InterceptorWrapper {
    private final InterceptorList.Interceptor interceptor;

    public InterceptorWrapper(InterceptorList.Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    public boolean isEmpty() {
        return interceptor == null;
    }

    public InterceptorList.Interceptor getInterceptor() {
        return interceptor;
    }
}
