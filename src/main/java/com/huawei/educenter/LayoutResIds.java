/*
 * Holds one layout resource id as a compile-time constant.
 */
package com.huawei.educenter;

public final class LayoutResIds {

    public final static int layoutRes = 2130969240;
}
