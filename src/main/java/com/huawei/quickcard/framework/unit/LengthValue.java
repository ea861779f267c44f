/*
 * Immutable length whose number is read according to its unit, both fixed at construction.
 */
package com.huawei.quickcard.framework.unit;

/**
 * A length with its unit; percents are fractions (0.5 for 50%).
 */
public class LengthValue {
    private final float value;

    private final LengthUnit unit;

    public LengthValue(float value, LengthUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public float getValue() {
        return value;
    }

    public LengthUnit getUnit() {
        return unit;
    }
}
