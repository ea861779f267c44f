/*
 * Validates NotBlankRule fields: init fixes the failure message once, and isValid then checks each
 * value by trimming its text.
 */
package com.huawei.educenter;

/**
 * Fails null, empty and all-blank text.
 */
public class NotBlankRuleValidator implements Validator<NotBlankRule, CharSequence> {
    private String message;

    @Override
    public void init(String fieldName, NotBlankRule rule) {
        // The rule's own message wins when it is non-empty; otherwise a field "name" gets "name
        // can't be blank".
        message = ValidationMessages.firstNonEmpty(rule.message(), fieldName + " can't be blank");
    }

    @Override
    public boolean isValid(CharSequence value) {
        // trim drops characters up to U+0020 at both ends, so "  " fails while " a " passes.
        return value != null && value.toString().trim().length() > 0;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
