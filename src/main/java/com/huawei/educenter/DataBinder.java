package com.huawei.educenter;

import android.content.Context;

import com.huawei.flexiblelayout.data.e;

/** Makes the adapter a pager shows a data source with. */
public interface DataBinder {
    DataChangeNotifier createAdapter(Context context, e dataSource);
}
