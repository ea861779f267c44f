/*
 * One shared instance that writes the access token's storage time into the IsFlagPreferences
 * store.
 */
package com.huawei.educenter;

/**
 * When the access token was last stored.
 */
public final class TokenTimestampStore {
    private static final TokenTimestampStore INSTANCE = new TokenTimestampStore();

    private TokenTimestampStore() {
    }

    public static TokenTimestampStore getInstance() {
        return INSTANCE;
    }

    /**
     * Each call overwrites the earlier timestamp under the same key.
     */
    public void setTimestamp(long time) {
        IsFlagPreferences.getInstance().putLong("access_token_timestamp", time);
    }
}
