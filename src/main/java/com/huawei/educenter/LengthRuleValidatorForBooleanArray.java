/*
 * Checks LengthRule on boolean arrays by element count; a null array passes.
 */
package com.huawei.educenter;

public class LengthRuleValidatorForBooleanArray extends LengthRuleCheck implements Validator<LengthRule, boolean[]> {
    @Override
    public boolean isValid(boolean[] value) {
        return value == null || inRange(value.length);
    }
}
