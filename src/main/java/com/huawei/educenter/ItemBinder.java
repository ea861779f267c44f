/*
 * createView makes a row's view under the parent, bind fills it from the row the cursor points at,
 * and unbind gets only the context.
 */
package com.huawei.educenter;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLDataGroup;

/** Builds and binds the view of one row of a list, the row given as a cursor into its group. */
public interface ItemBinder {
    View createView(FLContext context, FLDataGroup.Cursor cursor, ViewGroup parent);

    void bind(FLContext context, FLDataGroup.Cursor cursor);

    void unbind(FLContext context);
}
