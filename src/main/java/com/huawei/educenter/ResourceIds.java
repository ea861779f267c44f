/*
 * Holds a single integer resource identifier constant, resourceId.
 */
package com.huawei.educenter;

public final class ResourceIds {
    public static final int resourceId = 2130969265;
}
