/*
 * Caches three account values in a single instance, filled by one blocking silent sign-in and
 * reused until a caller asks for a refresh.
 */
package com.huawei.educenter;

import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.support.account.result.AuthAccount;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in account's values ("authtoken", "userID", "siteID"), read through the account
 * sign-in; blocks, so it must not be called on the UI thread.
 */
public final class AccountInfoStore {
    private static final AccountInfoStore INSTANCE = new AccountInfoStore();

    private final Map<String, String> values = new ConcurrentHashMap<>();

    private AccountInfoStore() {
    }

    public static AccountInfoStore getInstance() {
        return INSTANCE;
    }

    /**
     * "" when no account is signed in; values are kept after the first sign-in unless refresh.
     */
    public String getValue(String key, boolean refresh) {
        // An empty map also triggers a load, so after a failed sign-in every call tries again.
        if (refresh || values.isEmpty()) {
            load();
        }
        String value = values.get(key);
        return value == null ? "" : value;
    }

    private void load() {
        AuthAccount account;
        try {
            account = Tasks.await(AccountManagerWrapper.getInstance().silentLogIn());
        } catch (Exception e) {
            AppLogger.warn2("AccountInfoStore", "no signed-in account: " + e.getMessage());
            // A failure clears the old values, so a signed-out user never gets the previous
            // account's token.
            values.clear();
            return;
        }
        // Null fields are stored as "", because ConcurrentHashMap rejects null values.
        values.put("authtoken", account.getAccessToken() == null ? "" : account.getAccessToken());
        values.put("userID", account.getUid() == null ? "" : account.getUid());
        // siteID is always "1" and does not come from the account.
        values.put("siteID", "1");
    }
}
