/*
 * Passes a null byte array or one with elements; a zero-length array fails.
 */
package com.huawei.educenter;

public class FieldMessageValidatorForByteArray extends FieldMessageCheck implements Validator<FieldMessage, byte[]> {
    @Override
    public boolean isValid(byte[] value) {
        return value == null || value.length > 0;
    }
}
