/*
 * Gives the app's base storage folder as an absolute path.
 */
package com.huawei.educenter;

import android.content.Context;

import java.io.File;

public final class StorageDirs {
    private StorageDirs() {
    }

    /**
     * The app's folder on external storage, or its internal files folder when there is no
     * external storage.
     */
    public static String getBasePath(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable. In that case the
        // internal files folder is used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
