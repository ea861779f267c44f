package com.huawei.educenter;

import android.os.Bundle;

/**
 * This class provides static methods for getting bundle related information.
 *
 */
public final class BundleUtil {

    /**
     * Returns true if the given bundle is marked with a "do not intercept"
     * option. Otherwise false is returned.
     *
     * @param savedInstanceState A bundle that may be marked as do not intercept.
     * @return True if the bundle is marked as do not intercept.
     */
    public static boolean isDoNotIntercept(Bundle savedInstanceState) {
        // A null bundle, such as when there is no saved state, counts as not marked.
        if (savedInstanceState == null) {
            return false;
        }
        // A missing key reads as false.
        return savedInstanceState.getBoolean("DoNotIntercept", false);
    }
}
