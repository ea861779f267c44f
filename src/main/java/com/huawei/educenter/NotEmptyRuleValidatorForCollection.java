/*
 * Checks NotEmptyRule on a collection, which passes only when it is non-null and holds at least
 * one element.
 */
package com.huawei.educenter;

import java.util.Collection;

public class NotEmptyRuleValidatorForCollection extends NotEmptyRuleCheck implements Validator<NotEmptyRule, Collection> {
    @Override
    public boolean isValid(Collection value) {
        return value != null && value.size() > 0;
    }
}
