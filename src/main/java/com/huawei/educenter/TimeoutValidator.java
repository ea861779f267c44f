/*
 * init stores the Timeout limit and message once; isValid then checks each value against that
 * limit.
 */
package com.huawei.educenter;

import java.math.BigDecimal;

/**
 * The value, text or number, must be at most the Timeout's time point; null passes, text that is no number fails.
 */
public class TimeoutValidator<V> implements Validator<Timeout, V> {
    private long maxValue;
    private String message;

    @Override
    public void init(String fieldName, Timeout rule) {
        maxValue = rule.value();
        message = ValidationMessages.maxMessage(rule, fieldName);
    }

    @Override
    public boolean isValid(V value) {
        if (value == null) {
            return true;
        }
        BigDecimal number = NumberBounds.toDecimal(value);
        // compareTo on BigDecimal keeps fractions exact, so with a limit of 30 the value 30.5
        // fails while 30 passes.
        return number != null && number.compareTo(BigDecimal.valueOf(maxValue)) <= 0;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
