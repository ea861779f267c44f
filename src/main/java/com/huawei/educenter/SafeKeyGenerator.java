package com.huawei.educenter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SafeKeyGenerator {
    /**
     * Every access goes through a synchronized block on this cache.
     */
    private final MemoryCache<CacheKey, String> loadIdToSafeHash = new MemoryCache<>(1000L);

    public String getSafeKey(CacheKey key) {
        String safeKey;
        synchronized (this.loadIdToSafeHash) {
            safeKey = this.loadIdToSafeHash.get(key);
        }

        // Hashing runs outside the lock, so two threads may hash the same key. Both store the same
        // value.
        if (safeKey == null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                key.updateDigest(messageDigest);
                safeKey = GlideUtils.bytesToHex(messageDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                // If SHA-256 is unavailable, safeKey stays null, and null is cached and returned.
                ImageLog.LOG.error("SafeKeyGenerator", "getSafeKey NoSuchAlgorithmException!");
            }

            synchronized (this.loadIdToSafeHash) {
                this.loadIdToSafeHash.put(key, safeKey);
                return safeKey;
            }
        } else {
            return safeKey;
        }
    }
}
