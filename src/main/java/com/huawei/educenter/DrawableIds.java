/*
 * Holds two compile-time integer constants, named first and second.
 */
package com.huawei.educenter;

public final class DrawableIds {
    public static final int first = 2131231631;
    public static final int second = 2131231639;
}
