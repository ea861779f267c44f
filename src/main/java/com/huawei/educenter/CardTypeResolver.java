/*
 * Builds a quick card's layout type from its uri.
 */
package com.huawei.educenter;

import android.text.TextUtils;

/**
 * The layout type of a quick card: "qcard:" and the card uri without its version
 * ("quickcard://edu.word@2" gives "qcard:quickcard://edu.word"); "" when there is no uri.
 */
public final class CardTypeResolver {
    private CardTypeResolver() {
    }

    public static String resolve(String quickCard) {
        if (TextUtils.isEmpty(quickCard)) {
            return "";
        }
        int at = quickCard.lastIndexOf('@');
        // at > 0 keeps a uri that starts with '@' whole. Only the text after the last '@' is
        // dropped, so "a@b@2" gives "qcard:a@b".
        return "qcard:" + (at > 0 ? quickCard.substring(0, at) : quickCard);
    }
}
