/*
 * Has no behaviour of its own. It keeps the context from construction and a view set later, so
 * getView returns null until setView is called.
 */
package com.huawei.educenter;

import android.content.Context;
import android.view.View;

import com.huawei.quickcard.framework.event.CardEvent;

/**
 * A card held by a card-kit node: it wraps one view and receives the node's lifecycle calls,
 * events and data. Every hook does nothing here; cards override the ones they need.
 */
public abstract class BaseCard2 {
    protected Context context;

    protected View view;

    public BaseCard2(Context context) {
        this.context = context;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void handleEvent(CardEvent event) {
    }

    public void handleData(CardData data) {
    }

    /**
     * Called for each card of a visible node; cards that report exposure check it here.
     */
    public void onExposureCheck() {
    }
}
