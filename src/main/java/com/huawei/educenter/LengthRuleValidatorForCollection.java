/*
 * Checks LengthRule on collections by size(); maps are not collections, and null passes.
 */
package com.huawei.educenter;

import java.util.Collection;

public class LengthRuleValidatorForCollection extends LengthRuleCheck implements Validator<LengthRule, Collection> {
    @Override
    public boolean isValid(Collection value) {
        return value == null || inRange(value.size());
    }
}
