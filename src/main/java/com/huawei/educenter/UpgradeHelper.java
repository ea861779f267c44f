/*
 * A singleton with one action: reset marks the cached start-up answer stale by setting the stored
 * client version code to -1.
 */
package com.huawei.educenter;

import android.content.Context;

/**
 * After a self-upgrade or a home-country change the start-up data of the server no longer fits:
 * reset forgets the client version the last start-up answer was cached for, so the next start-up
 * request goes to the network.
 */
public final class UpgradeHelper {
    private static final UpgradeHelper INSTANCE = new UpgradeHelper();

    private UpgradeHelper() {
    }

    public static UpgradeHelper getInstance() {
        return INSTANCE;
    }

    public void reset(Context context) {
        AppLog.info("UpgradeHelper", "reset start-up cache of " + context.getPackageName());
        // -1 matches no real version code, so the cached answer no longer counts as current.
        DeviceSession.getInstance().setClientVersionCode(-1);
    }
}
