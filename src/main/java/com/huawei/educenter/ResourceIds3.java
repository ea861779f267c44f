/*
 * Holds a single int attribute resource id, assigned in a static initializer.
 */
package com.huawei.educenter;

public final class ResourceIds3 {
    public static final int attrId;

    static {
        attrId = 2130969293;
    }
}
