/*
 * Wraps one Bundle, replacing null with an empty one, and turns any runtime exception from a read
 * into a logged warning plus null or the default value.
 */
package com.huawei.educenter;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads launch extras without failing on a missing bundle or a malformed value.
 */
public class BundleHelper {
    private static final String TAG = "BundleHelper";

    private final Bundle bundle;

    public BundleHelper(Bundle bundle) {
        // With an empty bundle every getter returns null or its default.
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /**
     * Null when absent or unreadable.
     */
    public <T extends Parcelable> ArrayList<T> getParcelableList(String key) {
        try {
            return bundle.getParcelableArrayList(key);
        } catch (RuntimeException e) {
            // Only the exception's class name is logged, not its message.
            AppLog.warn2(TAG, "getParcelableList: " + e.getClass().getSimpleName());
            return null;
        }
    }

    public int getIntOrDefault(String key, int defaultValue) {
        try {
            return bundle.getInt(key, defaultValue);
        } catch (RuntimeException e) {
            AppLog.warn2(TAG, "getInt: " + e.getClass().getSimpleName());
            return defaultValue;
        }
    }

    /**
     * 0 stands for both a missing key and a stored 0, so callers cannot tell the two apart.
     */
    public int getInt(String key) {
        return getIntOrDefault(key, 0);
    }
}
