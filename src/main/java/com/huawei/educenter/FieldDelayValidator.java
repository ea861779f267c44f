/*
 * Checks a number or numeric text against a lower bound that init reads from the FieldDelay rule;
 * isValid relies on init having run first.
 */
package com.huawei.educenter;

import java.math.BigDecimal;

/**
 * The value, text or number, must be at least the FieldDelay's value; null passes, text that is no number fails.
 */
public class FieldDelayValidator<V> implements Validator<FieldDelay, V> {
    private long minValue;
    private String message;

    @Override
    public void init(String fieldName, FieldDelay rule) {
        minValue = rule.value();
        message = ValidationMessages.minMessage(rule, fieldName);
    }

    @Override
    public boolean isValid(V value) {
        if (value == null) {
            return true;
        }
        BigDecimal number = NumberBounds.toDecimal(value);
        // BigDecimal compares without floating-point loss, and a value equal to the bound passes:
        // with a bound of 5, "5" passes and 4.9 fails.
        return number != null && number.compareTo(BigDecimal.valueOf(minValue)) >= 0;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
