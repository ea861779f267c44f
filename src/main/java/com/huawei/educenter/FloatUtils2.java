/*
 * Treats a float as zero when its magnitude is below 0.00001, so a NaN never counts as zero.
 */
package com.huawei.educenter;

public class FloatUtils2 {
    public static boolean isZero(float f) {
        return Math.abs(f) < 0.00001F;
    }
}
