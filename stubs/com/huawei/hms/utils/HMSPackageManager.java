// Stand-in for the HMS SDK's HMSPackageManager: names the package that provides the HMS services.
// The stand-in services run inside this app, so that package is the app's own.
package com.huawei.hms.utils;

import android.content.Context;

public class HMSPackageManager {
    private final Context context;

    private HMSPackageManager(Context context) {
        this.context = context;
    }

    public static HMSPackageManager getInstance(Context context) {
        return new HMSPackageManager(context);
    }

    public String getHMSPackageName() {
        return context.getPackageName();
    }
}
