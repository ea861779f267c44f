/*
 * Passes null or text with at least one character; "" fails, while " " passes.
 */
package com.huawei.educenter;

public class FieldMessageValidatorForCharSequence extends FieldMessageCheck implements Validator<FieldMessage, CharSequence> {
    @Override
    public boolean isValid(CharSequence value) {
        return value == null || value.length() > 0;
    }
}
