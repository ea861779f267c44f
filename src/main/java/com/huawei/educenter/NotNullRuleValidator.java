/*
 * Supplies the NotNullRule message to NullValueValidator, which does the null check and picks the
 * fallback text.
 */
package com.huawei.educenter;

/**
 * Fails a null value.
 */
public class NotNullRuleValidator extends NullValueValidator<NotNullRule> {
    @Override
    protected String ruleMessage(NotNullRule rule) {
        return rule.message();
    }
}
