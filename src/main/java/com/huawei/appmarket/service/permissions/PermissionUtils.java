/*
 * Static permission helpers: allGranted checks a grant-result array, and requestPermissions
 * forwards to Activity.requestPermissions.
 */
package com.huawei.appmarket.service.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class PermissionUtils {

    public static boolean allGranted(int[] grantResults) {
        // An empty array returns true, and a null array throws NullPointerException in the
        // for-each loop.
        for (int value : grantResults) {
            if (value != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity,
            int requestCode, String[] permissionsName) {

        // The Activity method takes the names first and the code second, the reverse of this
        // helper's parameters.
        activity.requestPermissions(permissionsName, requestCode);
    }

}
