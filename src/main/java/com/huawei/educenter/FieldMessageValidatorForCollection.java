/*
 * Passes a null or non-empty collection; only its size decides, never its elements.
 */
package com.huawei.educenter;

import java.util.Collection;

public class FieldMessageValidatorForCollection extends FieldMessageCheck implements Validator<FieldMessage, Collection> {
    @Override
    public boolean isValid(Collection value) {
        return value == null || value.size() > 0;
    }
}
