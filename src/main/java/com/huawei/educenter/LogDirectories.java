/*
 * Finds the log directory and creates it if it is missing. When AppLog is enabled it sits under
 * the StorageDirs base path, otherwise under the app's internal files directory.
 */
package com.huawei.educenter;

import android.content.Context;

import java.io.File;

public final class LogDirectories {
    public static String logDirectory(Context context) {
        String absolutePath;
        String logDir;
        if (AppLog.isEnabled()) {
            logDir = StorageDirs.getBasePath(context);
            StringBuilder append = new StringBuilder().append(logDir);
            logDir = append.append("/Log/").toString();
        } else {
            File appLogDir = context.getFilesDir();
            if (appLogDir == null) {
                return null;
            }
            absolutePath = appLogDir.getAbsolutePath();
            logDir = absolutePath + "/Log/";
        }
        File f = new File(logDir);
        // The path is returned with a trailing "/Log/", or null when the directory does not exist
        // and cannot be created.
        return (f.exists() || f.mkdirs()) ? logDir : null;
    }
}
