/*
 * Static lookup from three fixed permission names to replacement names, filled once when the class
 * loads.
 */
package com.huawei.educenter;

import java.util.HashMap;

/**
 * Maps old permission names to their renamed equivalents.
 *
 */
public class PermissionRenameMap {

    private static final HashMap<String, String> PERMISSION_RENAMES = new HashMap<>();
    static {
        PERMISSION_RENAMES.put("com.huawei.android.permission.GET_CHR_DATA",
            "com.hihonor.android.permission.GET_CHR_DATA");
        PERMISSION_RENAMES.put(
            "com.huawei.permission.READ_INSTALLER_FILE", "com.hihonor.permission.READ_INSTALLER_FILE");
        PERMISSION_RENAMES.put(
            "com.huawei.permission.INSTALL_APP_DISABLE_VERIFY",
            "com.hihonor.permission.INSTALL_APP_DISABLE_VERIFY");
    }

    /**
     * Returns the mapped name, or null for any name without an entry, including a null argument.
     */
    public static String getNewPermission(String oldPermission) {
        return PERMISSION_RENAMES.get(oldPermission);
    }
}
