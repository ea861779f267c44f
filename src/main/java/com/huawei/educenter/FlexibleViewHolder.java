/*
 * Wraps a RecyclerView item view and hands binding work to an ItemBinder together with the
 * FLContext fixed at construction. bindItem and recycleItem call the binder's bind and unbind, and
 * onResult forwards a CallbackResult only when the binder also implements ResultListener2.
 */
package com.huawei.educenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * FlexibleViewHolder
 */
public class FlexibleViewHolder extends RecyclerView.ViewHolder implements ResultListener2 {

    private ItemBinder delegate;
    private final com.huawei.flexiblelayout.FLContext flexLayoutContext;

    /**
     * Constructor
     */
    public FlexibleViewHolder(com.huawei.flexiblelayout.FLContext context, View view, ItemBinder adapterDelegate) {
        super(view);
        delegate = adapterDelegate;
        flexLayoutContext = context;
    }

    /**
     * bindItem
     */
    public void bindItem(com.huawei.flexiblelayout.data.FLDataGroup.Cursor item) {
        delegate.bind(flexLayoutContext, item);
    }

    public void recycleItem() {
        // A null delegate makes recycling a no-op.
        if (delegate != null) {
            delegate.unbind(flexLayoutContext);
        }
    }

    @Override
    public void onResult(CallbackResult result) {
        if (delegate instanceof ResultListener2) {
            ((ResultListener2) delegate).onResult(result);
        }
    }

}
