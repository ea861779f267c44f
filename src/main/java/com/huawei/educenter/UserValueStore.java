/*
 * An enum singleton over one private preferences file; every key is prefixed with the signed-in
 * user's encoded id, so users' values stay apart.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.appgallery.foundation.account.bean.UserSession;

/**
 * Small per-user values kept on the device, e.g. the position (ms) a lesson's media was left at,
 * keyed by media id. Keys of different users do not meet.
 */
public enum UserValueStore {
    INSTANCE;

    private static final String FILE_NAME = "user_value_store";

    private static String userKey(String key) {
        // Example: key "m1" becomes the encoded user id, an underscore, then "m1"; the user is
        // read on each call, so values follow whoever is signed in.
        return IdCodec.encode(UserSession.getInstance().getUserId()) + "_" + key;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void storeValue(Context context, String key, int value) {
        if (context == null || key == null) {
            return;
        }
        prefs(context).edit().putInt(userKey(key), value).apply();
    }

    /**
     * Null when nothing is stored for the key.
     */
    public Integer getStoredValue(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        SharedPreferences preferences = prefs(context);
        String userKey = userKey(key);
        // contains is checked first because getInt alone cannot tell a stored 0 from a missing
        // key.
        return preferences.contains(userKey) ? Integer.valueOf(preferences.getInt(userKey, 0)) : null;
    }
}
