/*
 * Checks a LengthRule's bounds, throwing KfsValidationException when min or max is negative or
 * when max is below min. Equal bounds, such as 0 and 0, pass.
 */
package com.huawei.educenter;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class RangeValidator {
    public static void validate(LengthRule lengthRule) throws KfsValidationException {
        int min = lengthRule.min();
        int max = lengthRule.max();
        if (min < 0) {
            throw new KfsValidationException("min can't be negative");
        }
        if (max < 0) {
            throw new KfsValidationException("max can't be negative");
        }
        if (max < min) {
            throw new KfsValidationException("max should be bigger than min");
        }
    }
}
