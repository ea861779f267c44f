/*
 * Implements PlatformService and only keeps the Context it is constructed with.
 */
package com.huawei.educenter;

import android.content.Context;

/**
 * The platform service of release builds.
 */
public class DefaultPlatformService implements PlatformService {
    private final Context context;

    public DefaultPlatformService(Context context) {
        this.context = context;
    }
}
