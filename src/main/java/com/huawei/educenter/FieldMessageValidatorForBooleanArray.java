/*
 * Passes a null boolean array or one with elements; a zero-length array fails.
 */
package com.huawei.educenter;

public class FieldMessageValidatorForBooleanArray extends FieldMessageCheck implements Validator<FieldMessage, boolean[]> {
    @Override
    public boolean isValid(boolean[] value) {
        return value == null || value.length > 0;
    }
}
