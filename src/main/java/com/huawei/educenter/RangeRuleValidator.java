/*
 * Checks a number field against the bounds of its RangeRule, both bounds inclusive, comparing the
 * values as BigDecimal. init must run before isValid, since it sets the bounds and the message.
 */
package com.huawei.educenter;

import java.math.BigDecimal;

/**
 * Fails a number outside [min, max]; null passes.
 */
public class RangeRuleValidator implements Validator<RangeRule, Number> {
    private BigDecimal min;
    private BigDecimal max;
    private String message;

    @Override
    public void init(String fieldName, RangeRule rule) {
        min = BigDecimal.valueOf(rule.min());
        max = BigDecimal.valueOf(rule.max());
        // A non-empty message from the rule is used in place of the built one.
        message = ValidationMessages.firstNonEmpty(rule.message(), fieldName + " must between [" + rule.min() + ", " + rule.max() + "]");
    }

    @Override
    public boolean isValid(Number value) {
        BigDecimal number = NumberBounds.toDecimal(value);
        // A null value passes, and a non-null value that the conversion cannot turn into a decimal
        // fails. With min 1 and max 10, the value 10 passes and 10.5 fails.
        return value == null || number != null && number.compareTo(min) >= 0 && number.compareTo(max) <= 0;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
