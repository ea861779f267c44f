/*
 * Keeps one 32-byte random credential per install: prepare loads it from private preferences, or
 * makes and stores a new one, then caches the decoded bytes for getCredential.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * The credential the app signs requests with: made once per install and kept in the app's
 * private preferences.
 */
public final class UcsEnvironment {
    private static final String PREFS = "ucs_credential";

    private static final String KEY = "credential";

    private static volatile byte[] credential;

    private UcsEnvironment() {
    }

    /**
     * Synchronized, so two first calls cannot each create a different credential; later calls
     * return at once.
     */
    public static synchronized void prepare() {
        if (credential != null) {
            return;
        }
        SharedPreferences prefs = AppContextHolder2.getInstance().getContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY, null);
        if (stored == null) {
            byte[] key = new byte[32];
            new SecureRandom().nextBytes(key);
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            // apply writes in the background; the value is already held in memory, so this call
            // does not wait for the disk.
            prefs.edit().putString(KEY, stored).apply();
        }
        credential = Base64.decode(stored, Base64.NO_WRAP);
    }

    /**
     * The credential, or null before prepare.
     */
    public static byte[] getCredential() {
        return credential;
    }
}
