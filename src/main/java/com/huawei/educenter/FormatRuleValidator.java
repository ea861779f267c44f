/*
 * Keeps the pattern and message from init and checks text against the pattern on each isValid
 * call.
 */
package com.huawei.educenter;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Fails text that is no date in the pattern; null passes.
 */
public class FormatRuleValidator implements Validator<FormatRule, CharSequence> {
    private String pattern;
    private String message;

    @Override
    public void init(String fieldName, FormatRule rule) {
        pattern = rule.value();
        message = ValidationMessages.firstNonEmpty(rule.message(), fieldName + " must be formatted as " + rule.value());
    }

    @Override
    public boolean isValid(CharSequence value) {
        if (value == null) {
            return true;
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; an
        // invalid pattern throws IllegalArgumentException here.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // Strict parsing: with yyyy-MM-dd, 2020-02-30 fails instead of rolling over to March.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        // parse stops at the first character it does not use, so trailing text fails: 2020-01-01x
        // stops at index 10 of 11.
        return format.parse(value.toString(), position) != null && position.getIndex() == value.length();
    }

    @Override
    public String getMessage() {
        return message;
    }
}
