/*
 * One-way encoding of user ids for local storage.
 */
package com.huawei.educenter;

import android.text.TextUtils;

/**
 * Turns a user id into the form kept in local storage: the lower-case hex SHA-256 of the id, so
 * the plain id is never stored. An empty id gives "".
 */
public final class IdCodec {
    private IdCodec() {
    }

    public static String encode(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        // SHA-256 gives 32 bytes, so a non-empty id becomes 64 hex characters.
        return HexUtils.toHex(Sha256Utils.sha256Text(id));
    }
}
