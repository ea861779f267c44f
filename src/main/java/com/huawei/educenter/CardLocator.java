/*
 * Declares a single lookup that returns ViewWrapper items found from a View and a name.
 */
package com.huawei.educenter;

import android.view.View;

import java.util.List;

public interface CardLocator {
    List<ViewWrapper> findCards(View view, String name);
}
