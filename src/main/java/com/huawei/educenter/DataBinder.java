/*
 * Factory contract: given a context and a layout data source, it returns the adapter that shows
 * it.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.flexiblelayout.data.FLDataSource;

/** Makes the adapter a pager shows a data source with. */
public interface DataBinder {
    DataChangeNotifier createAdapter(Context context, FLDataSource dataSource);
}
