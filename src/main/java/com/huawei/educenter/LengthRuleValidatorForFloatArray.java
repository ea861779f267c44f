/*
 * Checks LengthRule on float arrays by element count; a null array passes.
 */
package com.huawei.educenter;

public class LengthRuleValidatorForFloatArray extends LengthRuleCheck implements Validator<LengthRule, float[]> {
    @Override
    public boolean isValid(float[] value) {
        return value == null || inRange(value.length);
    }
}
