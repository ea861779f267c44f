/*
 * Exposes a single int resource ID, set once in a static initializer.
 */
package com.huawei.educenter;

public final class ResourceIds5 {

    public static final int RESOURCE_ID;

    static {
        RESOURCE_ID = 2131166462;
    }
}
