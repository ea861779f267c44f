/*
 * Passes a null map or one with at least one entry; an empty map fails.
 */
package com.huawei.educenter;

import java.util.Map;

public class FieldMessageValidatorForMap extends FieldMessageCheck implements Validator<FieldMessage, Map> {
    @Override
    public boolean isValid(Map value) {
        return value == null || value.size() > 0;
    }
}
