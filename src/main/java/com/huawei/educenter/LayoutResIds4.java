/*
 * Holds one layout resource id as a compile-time int constant.
 */
package com.huawei.educenter;

/**
 * 布局id资源池
 *
 */
public final class LayoutResIds4 {

    public static final int layoutId = 2131558521;
}
