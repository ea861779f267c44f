/*
 * Checks NotEmptyRule on text: null or length zero fails, so whitespace-only text such as " "
 * passes.
 */
package com.huawei.educenter;

public class NotEmptyRuleValidatorForCharSequence extends NotEmptyRuleCheck implements Validator<NotEmptyRule, CharSequence> {
    @Override
    public boolean isValid(CharSequence value) {
        return value != null && value.length() > 0;
    }
}
