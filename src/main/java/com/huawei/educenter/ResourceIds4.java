/*
 * Holds a single integer resource ID constant shared across the app.
 */
package com.huawei.educenter;

/**
 * 资源ID常量
 *
 */
public final class ResourceIds4 {

    public static final int RESOURCE_ID = 2130969303;
}
