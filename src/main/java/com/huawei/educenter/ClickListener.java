/*
 * Adapts a view click to a binding's Listener by adding the fixed number given at construction, so
 * one binding can tell its views apart.
 */
package com.huawei.educenter;

import android.view.View;

/**
 * Click listener of a binding: passes the click on to the binding with the number of the view
 * it was set on.
 */
public final class ClickListener implements View.OnClickListener {
    private final Listener listener;
    private final int sourceId;

    public interface Listener {
        void onClick(int sourceId, View view);
    }

    public ClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }
}
