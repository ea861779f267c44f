/*
 * Checks LengthRule on char arrays by their length; a null array passes.
 */
package com.huawei.educenter;

public class LengthRuleValidatorForCharArray extends LengthRuleCheck implements Validator<LengthRule, char[]> {
    @Override
    public boolean isValid(char[] value) {
        return value == null || inRange(value.length);
    }
}
