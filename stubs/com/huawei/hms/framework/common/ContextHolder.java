// Stand-in for the HMS framework common ContextHolder: the application context, kept when the network kit is initialised.
package com.huawei.hms.framework.common;

import android.content.Context;

public final class ContextHolder {
    private static volatile Context appContext;

    private ContextHolder() {
    }

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
