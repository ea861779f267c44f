/*
 * Passes a null short array or one with elements; a zero-length array fails.
 */
package com.huawei.educenter;

public class FieldMessageValidatorForShortArray extends FieldMessageCheck implements Validator<FieldMessage, short[]> {
    @Override
    public boolean isValid(short[] value) {
        return value == null || value.length > 0;
    }
}
