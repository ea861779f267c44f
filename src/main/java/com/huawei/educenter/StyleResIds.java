/*
 * Holds two style resource ids as compile-time int constants.
 */
package com.huawei.educenter;

/**
 * style资源id
 *
 */
public final class StyleResIds {

    public static final int firstStyleId = 2131886548;

    public static final int secondStyleId = 2131886989;
}
