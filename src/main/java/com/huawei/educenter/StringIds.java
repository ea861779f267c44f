/*
 * Holds two compile-time integer constants, named first and second.
 */
package com.huawei.educenter;

public final class StringIds {
    public static final int first = 2131886547;
    public static final int second = 2131886985;
}
