/*
 * Builds validation error texts. Each uses the rule's own message when it is non-empty, and
 * otherwise a default naming the field and its limit.
 */
package com.huawei.educenter;

import android.text.TextUtils;

public final class ValidationMessages {
    public static String firstNonEmpty(String validatorMessage, String fallbackMessage) {
        // TextUtils.isEmpty treats both null and "" as missing, so either one selects the
        // fallback.
        return TextUtils.isEmpty(validatorMessage) ? fallbackMessage : validatorMessage;
    }

    public static String maxMessage(Timeout rc, String fieldName) {
        return firstNonEmpty(rc.message(), fieldName + " must <= " + rc.value());
    }

    public static String minMessage(FieldDelay fd, String fieldName) {
        return firstNonEmpty(fd.message(), fieldName + " must >= " + fd.value());
    }

    public static String notEmptyMessage(FieldMessage rm, String fieldName) {
        return firstNonEmpty(rm.message(), fieldName + " can't be empty");
    }

    public static String lengthMessage(LengthRule rr, String fieldName) {
        // With min 2, max 10 and field "code", the default text is "code len must between [2,
        // 10]".
        return firstNonEmpty(rr.message(), fieldName + " len must between [" + rr.min() + ", " + rr.max() + "]");
    }
}
