// Stand-in for the uikit HwPagerAdapter: a plain PagerAdapter.
package com.huawei.uikit.hwviewpager.widget;

import androidx.viewpager.widget.PagerAdapter;

public abstract class HwPagerAdapter extends PagerAdapter {
}
