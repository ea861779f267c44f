/*
 * Turns a Glide Key into a hex string of the SHA-256 digest of the key's disk-cache bytes, and
 * remembers up to 1000 results in an LRU cache.
 */
package com.huawei.educenter;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheKeyGenerator {
    private static final String TAG = "SafeKeyGenerator";
    private final LruCache<Key, String> keyCache = new LruCache<>(1000L);

    public String getSafeKey(Key key) {
        String safeKey;
        // The lock is held only around cache access, so two threads that miss on the same key may
        // both compute the digest and store equal strings.
        synchronized (this.keyCache) {
            safeKey = this.keyCache.get(key);
        }
        if (safeKey == null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                key.updateDiskCacheKey(messageDigest);
                safeKey = Util.sha256BytesToHex(messageDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                AppLogger.warn2(TAG, "getSafeKey NoSuchAlgorithmException!");
            }
            synchronized (this.keyCache) {
                this.keyCache.put(key, safeKey);
            }
        }
        return safeKey;
    }
}
