/*
 * Splits the engine's build and bind steps into hooks for subclasses. build makes the root view
 * and then sets listeners, bind stores the data, sets visibility and fills the view, and unbind
 * frees resources afterwards.
 */
package com.huawei.educenter;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.card.Card;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLDataGroup;

/**
 * Base of the app's leaf cards: a card builds its view once (createView, then bindEvents) and is
 * bound to the data of each item it shows (bindData).
 */
public abstract class BaseCard<T extends FLCardData> extends Card<T> {
    /**
     * The data from the last bind; null before the first bind.
     */
    private T data;

    protected abstract View createView(FLContext context, ViewGroup parent);

    /** Called once after the view is built, to set listeners. */
    protected void bindEvents(FLContext context) {
    }

    protected abstract void bindData(FLContext context, FLDataGroup group, T data);

    @Override
    protected View build(FLContext context, T data, ViewGroup parent) {
        View view = createView(context, parent);
        // The root view is stored before bindEvents, so listeners there can reach it.
        setRootView(view);
        if (view != null) {
            bindEvents(context);
        }
        return view;
    }

    @Override
    protected void bind(FLContext context, FLDataGroup group, T data) {
        this.data = data;
        if (data != null) {
            // Null data leaves visibility unchanged; otherwise invisible data hides the root with
            // GONE.
            setVisibility(data.isVisible() ? View.VISIBLE : View.GONE);
        }
        bindData(context, group, data);
        // The card is marked ready only after the subclass has filled its view.
        setReady(true);
    }

    /** Called when the card is unbound, to free what the card holds. */
    protected void release(FLContext context) {
    }

    @Override
    protected void unbind(FLContext context) {
        super.unbind(context);
        // Subclass cleanup runs after the base unbind has finished.
        release(context);
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getType() {
        // Null until data with a type has been bound.
        return data != null ? data.getType() : null;
    }

    @Override
    protected void setVisibility(int visibility) {
        // Does nothing before the view is built.
        if (getRootView() != null) {
            getRootView().setVisibility(visibility);
        }
    }
}
