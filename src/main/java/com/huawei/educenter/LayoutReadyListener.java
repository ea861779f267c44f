package com.huawei.educenter;

import com.huawei.flexiblelayout.FLayout;

/** A loaded page, ready to be put into a layout. */
public interface LayoutReadyListener {
    /** Puts the page's data into the layout. */
    void onLayout(FLayout layout);
}
