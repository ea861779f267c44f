/*
 * Immutable pair of a float size and its unit, compared and hashed by both fields.
 */
package com.huawei.educenter;

import java.util.Objects;

public class DimensionValue {
    /**
     * 尺寸单位
     */
    public enum SizeUnit {
        /**
         * 默认尺寸
         */
        DEFAULT,
        /**
         * 百分比尺寸
         */
        PERCENT
    }

    /**
     * 尺寸数值
     */
    public final float value;

    /**
     * 尺寸单位
     */
    public final SizeUnit unit;

    /**
     * 使用指定的尺寸值的构造器
     *
     * @param value 尺寸值
     * @param unit  单位
     */
    public DimensionValue(float value, SizeUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    /**
     * 使用值和单位生成DimensionValue实例
     *
     * @param value 尺寸值
     * @param unit  单位
     * @return 尺寸实例
     */
    public static DimensionValue of(float value, SizeUnit unit) {
        return new DimensionValue(value, unit);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so a subclass instance never equals a DimensionValue.
        if (obj == null || DimensionValue.class != obj.getClass()) {
            return false;
        }
        DimensionValue that = (DimensionValue) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the boxed Float hash used in hashCode.
        return (Float.compare(that.value, value) == 0) && (unit == that.unit);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, unit);
    }
}
