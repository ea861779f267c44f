/*
 * Lets the caller choose the adapter class. RecyclerBinder calls it each time a layout with a data
 * source is bound.
 */
package com.huawei.educenter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.flexiblelayout.data.FLDataSource;

/** Makes the adapter a list shows its data source with. */
public interface RecyclerAdapterFactory {
    RecyclerView.Adapter createAdapter(Context context, FLDataSource dataSource);
}
