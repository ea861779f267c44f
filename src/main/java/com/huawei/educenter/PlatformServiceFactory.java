/*
 * Returns the PlatformService registered with FLayoutRegistry for the context. Otherwise it builds
 * a new one on each call: HmsPlatformService in debug mode, DefaultPlatformService in all other
 * cases.
 */
package com.huawei.educenter;

import android.content.Context;

public class PlatformServiceFactory {
    public static PlatformService getService(Context context) {
        PlatformService service = FLayoutRegistry.getInstance(context).lookup(PlatformService.class);
        if (service != null) {
            return service;
        }
        if (PhoneModeChecker.isDebugMode()) {
            return new HmsPlatformService(context);
        }
        return new DefaultPlatformService(context);
    }
}
