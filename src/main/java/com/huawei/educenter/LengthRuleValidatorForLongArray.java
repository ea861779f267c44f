/*
 * Checks LengthRule on long arrays by element count; a null array passes.
 */
package com.huawei.educenter;

public class LengthRuleValidatorForLongArray extends LengthRuleCheck implements Validator<LengthRule, long[]> {
    @Override
    public boolean isValid(long[] value) {
        return value == null || inRange(value.length);
    }
}
