/*
 * Holds one int resource identifier constant.
 */
package com.huawei.educenter;

public final class ResDimenIds {
    public static final int resourceIdValue = 2131166306;
}
