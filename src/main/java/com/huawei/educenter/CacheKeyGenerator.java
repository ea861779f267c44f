package com.huawei.educenter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheKeyGenerator {
    private static final String TAG = "SafeKeyGenerator";
    private final cj1<pa1, String> keyCache = new cj1<>(1000L);

    /**
     * Lookup and insert each hold the lock, but hashing runs outside it. Two threads that miss at
     * the same time may both hash and both store.
     */
    public String getSafeKey(pa1 key) {
        String safeKey;
        synchronized (this.keyCache) {
            safeKey = this.keyCache.f(key);
        }
        if (safeKey == null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                key.a(messageDigest);
                safeKey = b13.w(messageDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                AppLogger.warn2(TAG, "getSafeKey NoSuchAlgorithmException!");
            }
            synchronized (this.keyCache) {
                this.keyCache.d(key, safeKey);
            }
        }
        return safeKey;
    }
}
