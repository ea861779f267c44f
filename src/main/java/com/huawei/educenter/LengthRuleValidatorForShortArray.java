/*
 * Checks LengthRule on short arrays by element count; a null array passes.
 */
package com.huawei.educenter;

public class LengthRuleValidatorForShortArray extends LengthRuleCheck implements Validator<LengthRule, short[]> {
    @Override
    public boolean isValid(short[] value) {
        return value == null || inRange(value.length);
    }
}
