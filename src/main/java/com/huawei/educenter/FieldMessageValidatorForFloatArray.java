/*
 * Passes a null float array or one with elements; a zero-length array fails.
 */
package com.huawei.educenter;

public class FieldMessageValidatorForFloatArray extends FieldMessageCheck implements Validator<FieldMessage, float[]> {
    @Override
    public boolean isValid(float[] value) {
        return value == null || value.length > 0;
    }
}
