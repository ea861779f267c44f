/*
 * Checks NotEmptyRule on an object array: null or length zero fails, and null elements still
 * count.
 */
package com.huawei.educenter;

public class NotEmptyRuleValidatorForObjectArray extends NotEmptyRuleCheck implements Validator<NotEmptyRule, Object[]> {
    @Override
    public boolean isValid(Object[] value) {
        return value != null && value.length > 0;
    }
}
