/*
 * Holds one int resource identifier constant.
 */
package com.huawei.educenter;

public final class ResAttrIds {
    public static final int resourceIdValue = 2130969051;
}
