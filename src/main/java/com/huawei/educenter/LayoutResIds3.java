/*
 * Holds one fixed integer constant used as a resource id.
 */
package com.huawei.educenter;

/**
 * ResIds
 *
 */
public final class LayoutResIds3 {

    public static final int resId = 2130968623;
}
