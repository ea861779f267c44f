/*
 * A PlatformService implementation that only stores the Context passed to its constructor.
 */
package com.huawei.educenter;

import android.content.Context;

/**
 * The platform service of debug builds.
 */
public class HmsPlatformService implements PlatformService {
    private final Context context;

    public HmsPlatformService(Context context) {
        this.context = context;
    }
}
