/*
 * An immutable pair of a number and a unit, equal only when both match.
 */
package com.huawei.educenter;

import com.huawei.quickcard.framework.unit.LengthUnit;

import java.util.Objects;

/**
 * A border length (a width or a radius) with its unit; percents are fractions.
 */
public class BorderLength {
    public final float value;

    public final LengthUnit unit;

    public BorderLength(float value, LengthUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BorderLength)) {
            return false;
        }
        BorderLength length = (BorderLength) other;
        // Float.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, the same as the
        // boxed Float that Objects.hash uses, so equals and hashCode agree.
        return Float.compare(value, length.value) == 0 && unit == length.unit;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, unit);
    }
}
