/*
 * Holds one integer resource id, assigned in a static initializer.
 */
package com.huawei.educenter;

public final class ResourceIdsA {
    public static final int resId;

    static {
        resId = 2131362120;
    }
}
