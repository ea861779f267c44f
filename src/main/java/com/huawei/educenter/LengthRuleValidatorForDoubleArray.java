/*
 * Checks LengthRule on double arrays by element count; a null array passes.
 */
package com.huawei.educenter;

public class LengthRuleValidatorForDoubleArray extends LengthRuleCheck implements Validator<LengthRule, double[]> {
    @Override
    public boolean isValid(double[] value) {
        return value == null || inRange(value.length);
    }
}
