/*
 * Checks LengthRule on object arrays by length, null elements included; null passes.
 */
package com.huawei.educenter;

public class LengthRuleValidatorForObjectArray extends LengthRuleCheck implements Validator<LengthRule, Object[]> {
    @Override
    public boolean isValid(Object[] value) {
        return value == null || inRange(value.length);
    }
}
