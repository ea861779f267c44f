/*
 * Loads the root key lazily, once per process. The first call reads the encoded key from the
 * RootKey preferences, creates and stores 16 random bytes when none is stored, decodes the key and
 * caches the bytes. The method is synchronized, so concurrent first calls create only one key.
 */
package com.huawei.educenter;

import android.text.TextUtils;

/**
 * The app's root AES key, made at random on first use and kept in the app's private preferences.
 */
public final class RootKeyProvider {
    private static final PreferencesHolderBase STORE = new PreferencesHolderBase("RootKey");

    private static byte[] rootKey;

    private RootKeyProvider() {
    }

    public static synchronized byte[] getRootKey() {
        if (rootKey == null) {
            String stored = STORE.getString("root.key", null);
            if (TextUtils.isEmpty(stored)) {
                stored = KeyEncoder.encode(RandomUtils.generateBytes(16));
                STORE.putString("root.key", stored);
            }
            rootKey = KeyEncoder.decode(stored);
        }
        // A copy is returned, so a caller that changes its array leaves the cached key as it was.
        return rootKey.clone();
    }
}
