/*
 * Holds a data source and the LayoutAdapter it is drawn into. Setting data redraws a bound
 * adapter, bind swaps adapters by detaching the old one first, and destroy unbinds and drops the
 * data. Child layouts share the engine and view provider and link to their parent, so a provider
 * lookup falls back up the chain. The scroll orientation is read from the bound adapter, and cards
 * size themselves by it.
 */
package com.huawei.flexiblelayout;

import android.content.Context;
import android.view.View;

import com.huawei.educenter.FLayoutRegistry;
import com.huawei.educenter.LayoutAdapter;
import com.huawei.educenter.LazyValue;
import com.huawei.flexiblelayout.data.FLDataSource;
import com.huawei.flexiblelayout.services.ServiceToken;

/**
 * A flexible layout: a data source (groups of nodes parsed from a page's layoutData) drawn into
 * the view it is bound to. Lists, pagers and frames inside a page make child layouts.
 */
public class FLayout {
    private final FLayoutRegistry engine;
    /**
     * This is null when the one-argument constructor is used; getViewProvider then asks the
     * nearest ancestor that has one.
     */
    private final LazyValue<?> viewProvider;
    private final ServiceToken serviceToken = new ServiceToken(this);
    private FLayout parent;
    private FLDataSource dataSource;
    private LayoutAdapter layoutView;
    private Object layoutDelegate;
    private boolean destroyed;

    public FLayout(FLayoutRegistry engine) {
        this(engine, null);
    }

    /** The provider makes, on first use, what the layout's views are made with. */
    public FLayout(FLayoutRegistry engine, LazyValue<?> viewProvider) {
        this.engine = engine;
        this.viewProvider = viewProvider;
    }

    public FLayoutRegistry getEngine() {
        return engine;
    }

    public Object getViewProvider() {
        if (viewProvider != null) {
            return viewProvider.get();
        }
        // A root layout with no provider yields null.
        return parent != null ? parent.getViewProvider() : null;
    }

    public FLayout getParent() {
        return parent;
    }

    public FLayout createChildFLayout() {
        // The child reuses this layout's engine and provider but starts with no data source and no
        // view.
        FLayout child = new FLayout(engine, viewProvider);
        child.parent = this;
        return child;
    }

    public FLDataSource getDataSource() {
        return dataSource;
    }

    /** Sets the data to show; a bound view redraws. */
    public void setDataSource(FLDataSource dataSource) {
        this.dataSource = dataSource;
        if (layoutView != null) {
            layoutView.bindLayout(this);
        }
    }

    /** Draws the data source into the view. */
    public void bind(LayoutAdapter view) {
        // The old adapter is detached first so it stops drawing this layout; rebinding the same
        // adapter skips the detach.
        if (layoutView != null && layoutView != view) {
            layoutView.bindLayout(null);
        }
        layoutView = view;
        // A destroyed layout becomes live again when it is bound.
        destroyed = false;
        if (view != null) {
            view.bindLayout(this);
        }
    }

    public void unbind() {
        if (layoutView != null) {
            layoutView.bindLayout(null);
            layoutView = null;
        }
    }

    public void destroy() {
        unbind();
        dataSource = null;
        destroyed = true;
    }

    /** Destroys the layout when the page's life ends. */
    public void enableAutoManage(com.huawei.educenter.PageLifecycle lifecycle) {
        // Each call adds one more listener, so calling it twice makes destroy run twice, repeating
        // its resets.
        lifecycle.addDestroyListener(this::destroy);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public LayoutAdapter getLayoutView() {
        return layoutView;
    }

    public View getView() {
        return layoutView != null ? layoutView.getView() : null;
    }

    public LayoutAdapter.Orientation getScrollDirection() {
        // With no view bound the layout counts as vertical, so cards default to full width.
        return layoutView != null ? layoutView.getOrientation() : LayoutAdapter.Orientation.VERTICAL;
    }

    public boolean isHorizontal() {
        return getScrollDirection() == LayoutAdapter.Orientation.HORIZONTAL;
    }

    /** Redraws the bound view. */
    public void requestDataChanged() {
        if (layoutView != null) {
            layoutView.requestDataChanged(null);
        }
    }

    /** Shared object that the layout's cards reach for page-wide work. */
    public void registerLayoutDelegate(Object delegate) {
        this.layoutDelegate = delegate;
    }

    public Object getLayoutDelegate() {
        return layoutDelegate;
    }

    public ServiceToken getServiceToken() {
        return serviceToken;
    }

    /** The context cards of this layout are built in. */
    public FLContext createContext(Context context) {
        // Each call makes a new context holding this layout and the given Android context.
        return new FLContext(context, this);
    }
}
