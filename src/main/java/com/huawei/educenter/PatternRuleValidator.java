/*
 * PatternRule's validator. init compiles the expression and fixes the message once, so it must run
 * before isValid or getMessage are used.
 */
package com.huawei.educenter;

import java.util.regex.Pattern;

/**
 * Fails text that doesn't match the whole pattern; null passes.
 */
public class PatternRuleValidator implements Validator<PatternRule, CharSequence> {
    private Pattern pattern;
    private String message;

    @Override
    public void init(String fieldName, PatternRule rule) {
        pattern = Pattern.compile(rule.regexp());
        message = ValidationMessages.firstNonEmpty(rule.message(), fieldName + " must match " + rule.regexp());
    }

    @Override
    public boolean isValid(CharSequence value) {
        // matches() needs the whole text to match, so "ab" fails against the pattern "a". Null is
        // let through for other rules to judge.
        return value == null || pattern.matcher(value).matches();
    }

    @Override
    public String getMessage() {
        return message;
    }
}
