/*
 * An ordered list of intent interceptors for one module. apply passes each interceptor the module
 * name this list was built with and the same intent, so later interceptors see the changes of
 * earlier ones.
 */
package com.huawei.educenter;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The interceptors that see the intent of a module's page before it is started.
 */
public class InterceptorList {
    /**
     * May change the intent that opens a page of the module.
     */
    public interface Interceptor {
        void intercept(String module, Intent intent);
    }

    private final String module;

    /**
     * Kept in insertion order; an interceptor added twice runs twice.
     */
    private final List<Interceptor> interceptors = new ArrayList<>();

    public InterceptorList(String module) {
        this.module = module;
    }

    public void add(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * Runs every interceptor on the intent, in the order added.
     */
    public void apply(Intent intent) {
        for (Interceptor interceptor : interceptors) {
            interceptor.intercept(module, intent);
        }
    }
}
