/*
 * Reports whether a card value is present. A null context or value gives false. A String is
 * evaluated as a context expression and counts only if the result is non-null and nothing throws.
 * Any other object counts as present.
 */
package com.huawei.educenter;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.base.log.CardLogUtils;

public class CardExpressionChecker {
    private static final String TAG = "IsNotNullImpl";

    public static boolean isNotNull(CardContext context, Object obj) {
        if (context == null || obj == null) {
            return false;
        }

        if (obj instanceof String) {
            String key = obj.toString();
            try {
                return context.executeExpr(key, false) != null;
            } catch (Throwable th) {
                CardLogUtils.d(TAG, "context don't has " + key);
                return false;
            }
        }
        return true;
    }
}
