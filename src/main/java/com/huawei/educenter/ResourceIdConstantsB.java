/*
 * Holds one int constant, resourceId, set once in the static initializer.
 */
package com.huawei.educenter;

public final class ResourceIdConstantsB {
    public static final int resourceId;
    
    static {
        resourceId = 2131231985;
    }
}
