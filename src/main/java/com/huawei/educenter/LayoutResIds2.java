/*
 * Holds a single layout resource identifier as a compile-time constant.
 */
package com.huawei.educenter;

public final class LayoutResIds2 {
    public static final int RES_ID = 2131230805;
}
