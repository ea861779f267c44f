/*
 * Holds two color resource ids as compile-time constants.
 */
package com.huawei.educenter;

public final class ColorResIds {

    public final static int primaryColorRes = 2131099787;
    public final static int accentColorRes = 2131099788;
}
