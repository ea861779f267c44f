/*
 * Applies a parsed page to a layout once it is ready: each onLayout builds a new FLDataSource,
 * fills it with the parse result's groups and sets it on the layout.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.data.FLDataSource;

/** A parsed page: put into a layout, it becomes the layout's data source. */
public class PageResultWrapper implements LayoutReadyListener {
    private final ParseResult result;

    public PageResultWrapper(ParseResult result) {
        this.result = result;
    }

    @Override
    public void onLayout(FLayout layout) {
        FLDataSource dataSource = new FLDataSource();
        result.apply(dataSource);
        layout.setDataSource(dataSource);
    }
}
