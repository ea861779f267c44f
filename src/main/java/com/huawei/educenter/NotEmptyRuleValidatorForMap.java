/*
 * Checks NotEmptyRule on a map: null or a map with no entries fails.
 */
package com.huawei.educenter;

import java.util.Map;

public class NotEmptyRuleValidatorForMap extends NotEmptyRuleCheck implements Validator<NotEmptyRule, Map> {
    @Override
    public boolean isValid(Map value) {
        return value != null && value.size() > 0;
    }
}
