/*
 * Has the same signature as ViewPager2's setUserInputEnabled.
 */
package com.huawei.educenter;

/**
 * Turns swiping of a ViewPager2 on or off, e.g. while a nested list is scrolled across.
 */
public interface ViewPagerInputSwitch {
    void setUserInputEnabled(boolean enabled);
}
