/*
 * Optional hook for tab contents: createPager supplies the pager host, and createAdapter supplies
 * its change notifier for a layout and its tab data.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.page.tabcontent.TabContentData;

/** Optional service that makes the pager of tab contents and its adapter; null keeps the default. */
public interface PagerViewFactory {
    LayoutHost createPager(FLContext context);

    DataChangeNotifier createAdapter(FLContext context, FLayout layout, TabContentData data);
}
