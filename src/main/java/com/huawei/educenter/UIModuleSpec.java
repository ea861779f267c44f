/*
 * Describes a page for routing: the constructor derives the protocol class from the page class
 * once, and callers add default arguments to params.
 */
package com.huawei.educenter;

import android.os.Bundle;

/**
 * A page a module offers: its activity (or fragment) class, the protocol class its caller fills
 * in (the generic argument of the page class, Object when it has none) and default parameters.
 */
public class UIModuleSpec extends ApiSpec {
    final Class<?> moduleClass;

    final Bundle params = new Bundle();

    private final Class<?> activityClass;

    public UIModuleSpec(Class<?> activityClass) {
        this.activityClass = activityClass;
        Class<?> protocol = new ComponentInfo(activityClass).getUiClass();
        // Falls back to Object when the page declares no protocol, so getProtocolClass never
        // returns null.
        this.moduleClass = protocol != null ? protocol : Object.class;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public Class<?> getProtocolClass() {
        return moduleClass;
    }
}
