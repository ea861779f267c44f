/*
 * Passes a null int array or one with elements; a zero-length array fails.
 */
package com.huawei.educenter;

public class FieldMessageValidatorForIntArray extends FieldMessageCheck implements Validator<FieldMessage, int[]> {
    @Override
    public boolean isValid(int[] value) {
        return value == null || value.length > 0;
    }
}
