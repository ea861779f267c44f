/*
 * Lazily created singleton for the "is_flag" shared preferences. On Android N and later they are
 * kept in device-protected storage, which is readable before the user unlocks the device.
 */
package com.huawei.educenter;

import android.content.Context;
import android.os.Build;

public final class IsFlagPreferences extends PreferencesHolderBase {
    private static IsFlagPreferences instance;

    private IsFlagPreferences() {
        Context context = AppContextHolder2.getInstance().getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context protectedContext = context.createDeviceProtectedStorageContext();
            // When the protected copy is empty, the file is moved over from normal storage. A
            // failed move is only logged, and the protected store is used anyway.
            if (protectedContext.getSharedPreferences("is_flag", Context.MODE_PRIVATE).getAll().keySet().isEmpty() && !protectedContext.moveSharedPreferencesFrom(AppContextHolder2.getInstance().getContext(), "is_flag")) {
                AppLog.warn2("IsFlagSP", "Failed to migrate shared preferences.");
            }

            context = protectedContext;
        }

        this.preferences = context.getSharedPreferences("is_flag", Context.MODE_PRIVATE);
    }

    public static synchronized IsFlagPreferences getInstance() {
        if (instance == null) {
            instance = new IsFlagPreferences();
        }

        return instance;
    }
}
