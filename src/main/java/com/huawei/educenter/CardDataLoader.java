/*
 * A plain holder of the fragment and category that a page's cards belong to. Both are null until
 * set, and getScrollOptions builds new options from the current fragment on each call.
 */
package com.huawei.educenter;

import androidx.fragment.app.Fragment;

/** Where a page's cards are shown (the fragment) and their category, for exposure reports. */
public class CardDataLoader {
    private Fragment fragment;
    private String category;

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /** Options for scrollers of this loader's pagers: they report only while the fragment shows. */
    public LayoutScroller.Options getScrollOptions() {
        return new LayoutScroller.Options(fragment);
    }
}
