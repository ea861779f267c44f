/*
 * Enum with a single constant, HOME_TAB, naming the tab icon style a list fragment uses.
 */
package com.huawei.educenter;

/**
 * Tab icon style a list fragment is shown with.
 */
public enum TabStyle {
    HOME_TAB
}
