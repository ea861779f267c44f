/*
 * Gets the layout, the request parameters and the load-more node, and reports the outcome through
 * the callback.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.data.FLNodeData;

/** Loads the next page of a list when its load-more node comes into view. */
public interface LoadMoreProvider {
    void loadMore(FLayout layout, MutableJsonMap params, FLNodeData node, LoadMoreCallback callback);
}
