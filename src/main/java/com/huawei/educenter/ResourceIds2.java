/*
 * Holds a single fixed resource identifier constant for use elsewhere.
 */
package com.huawei.educenter;

public final class ResourceIds2 {
    public static final int RESOURCE_ID = 2130968717;
}
