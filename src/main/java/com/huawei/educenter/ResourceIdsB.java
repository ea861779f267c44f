/*
 * Holds two consecutive integer resource ids, assigned in a static initializer.
 */
package com.huawei.educenter;

public final class ResourceIdsB {
    public static final int firstResId;
    public static final int secondResId;

    static {
        firstResId = 2131558587;
        secondResId = 2131558588;
    }
}
