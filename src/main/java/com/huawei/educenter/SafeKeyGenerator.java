/*
 * Maps a Glide Key to the hex SHA-256 digest of its disk-cache key bytes and memoizes each result
 * in an LRU cache keyed by the Key.
 */
package com.huawei.educenter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SafeKeyGenerator {
    /**
     * Holds up to 1000 entries, and each access is synchronized on this cache object.
     */
    private final com.bumptech.glide.util.LruCache<com.bumptech.glide.load.Key, String> loadIdToSafeHash = new com.bumptech.glide.util.LruCache<>(1000L);

    public String getSafeKey(com.bumptech.glide.load.Key key) {
        String safeKey;
        // The lock is released before hashing, so two threads that miss on the same key may both
        // compute it; the later put overwrites with an equal value.
        synchronized (this.loadIdToSafeHash) {
            safeKey = this.loadIdToSafeHash.get(key);
        }

        if (safeKey == null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                key.updateDiskCacheKey(messageDigest);
                safeKey = com.bumptech.glide.util.Util.sha256BytesToHex(messageDigest.digest());
            } catch (NoSuchAlgorithmException e) {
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
