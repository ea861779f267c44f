/*
 * Subclasses must supply the container; BaseCard still builds the child cards, adds their views
 * into it and binds them.
 */
package com.huawei.flexiblelayout.card;

import android.view.ViewGroup;

import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLNodeData;

/** Node card with a container view of its own (a list, a pager, tabs...). */
public abstract class GroupCard<T extends FLNodeData> extends BaseCard<T> {
    @Override
    protected abstract ViewGroup buildView(FLContext context, T data);
}
