/*
 * Checks that a char array is not empty. Null counts as valid, so only a zero-length array fails;
 * the failure message is built once in init.
 */
package com.huawei.educenter;

public class CharArrayValidator implements Validator<FieldMessage, char[]> {
    private String message;

    @Override
    public void init(String string, FieldMessage validationMessageInner) {
        this.message = ValidationMessages.notEmptyMessage(validationMessageInner, string);
    }

    @Override
    public boolean isValid(char[] t) {
        if (t == null) {
            return true;
        }

        return t.length > 0;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
