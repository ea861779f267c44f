/*
 * Collects an optional protocol instance, a parameter bundle and component info through setters,
 * then build assembles the intent. The setters must run before build and may come in any order;
 * any value left unset is simply omitted.
 */
package com.huawei.educenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

/**
 * Builds the intent that opens a module's page: the module and package it comes from, and under
 * "_protocol" the page's parameters, overlaid with the properties set on its protocol object.
 */
public class IntentBuilder {
    private final InterceptorList interceptors;

    private final String module;

    private Object instance;

    private Bundle params;

    private ComponentInfo componentInfo;

    public IntentBuilder(InterceptorList interceptors, String module) {
        this.interceptors = interceptors;
        this.module = module;
    }

    public void setInstance(Object instance) {
        this.instance = instance;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    public void setComponentInfo(ComponentInfo componentInfo) {
        this.componentInfo = componentInfo;
    }

    public Intent build() {
        Intent intent = new Intent();
        // Component info, when set, overrides the constructor's module; for example, info for
        // module "b" on a builder made for "a" gives _module "b".
        intent.putExtra("_module", componentInfo != null ? componentInfo.getModule() : module);
        if (componentInfo != null) {
            intent.putExtra("_package", componentInfo.getPackageName());
        }
        // Copying the params means adding protocol values below never changes the caller's bundle.
        Bundle protocol = params != null ? new Bundle(params) : new Bundle();
        // A SingletonProvider's values are spread as separate keys and overwrite params of the
        // same name. Any other instance goes whole under "_instance", and only if it is of a type
        // that put accepts.
        if (instance instanceof SingletonProvider) {
            for (Map.Entry<String, Object> entry : ((SingletonProvider<?>) instance).getValues().entrySet()) {
                put(protocol, entry.getKey(), entry.getValue());
            }
        } else if (instance != null) {
            put(protocol, "_instance", instance);
        }
        intent.putExtra("_protocol", protocol);
        // Interceptors run after every extra is set, so they see, and may change, the finished
        // intent.
        interceptors.apply(intent);
        return intent;
    }

    /**
     * Values of other types than these are left out.
     */
    private static void put(Bundle bundle, String key, Object value) {
        // Types are checked in this order, so a value that is both Parcelable and Serializable is
        // stored as Parcelable.
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        }
    }
}
