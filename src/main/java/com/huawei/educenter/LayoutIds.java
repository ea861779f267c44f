/*
 * Holds a single compile-time integer constant named themeAttr.
 */
package com.huawei.educenter;

public final class LayoutIds {
    public static final int themeAttr = 2130969303;
}
