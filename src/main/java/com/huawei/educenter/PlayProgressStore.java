package com.huawei.educenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;

public final class PlayProgressStore {

    public static final PlayProgressStore INSTANCE = new PlayProgressStore();

    private PlayProgressStore() {

    }

    /**
     * Get the value stored under storeKey for the current user.
     *
     * @param context this context object
     * @param storeKey the key of the store, cannot be null or empty string
     * @return the stored value, or 0 when the key is empty or there is no user
     */
    public final Integer getStoredValue(Context context, String storeKey) {
        // A null or empty key, or no user id, returns 0 without touching the database.
        if (storeKey != null && !TextUtils.isEmpty(storeKey)) {
            String userId = UserSession.getInstance().getUserId();
            if (userId != null) {
                // A null context is passed on as null, unlike storeValue, which does nothing
                // without one.
                Context storeContext = context != null ? context.getApplicationContext() : null;
                return SettingsDatabase.getInstance(storeContext).getValue(userId, storeKey);
            }
            return 0;
        }
        return 0;
    }

    /**
     * Store the value which the key is storeKey.
     *
     * @param context this context object
     * @param storeKey the key of the store, which kind of data will be stored,cannot be null or empty string
     * @param value the value of the key, if the value is 0, it will be removed from database;
     */
    public final void storeValue(Context context, String storeKey, int value) {
        // A null context, an empty key or no user id makes the call a silent no-op.
        if (context != null && storeKey != null && !TextUtils.isEmpty(storeKey)) {
            String userId = UserSession.getInstance().getUserId();
            // 0 is never written; it removes the entry instead.
            if (value == 0) {
                if (userId != null) {
                    SettingsDatabase.getInstance(context.getApplicationContext()).remove(userId, storeKey);
                }
            } else {
                if (userId != null) {
                    SettingsDatabase.getInstance(context.getApplicationContext()).putValue(userId, storeKey, value);
                }
            }
        }
    }
}
