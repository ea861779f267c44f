package com.huawei.educenter;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Receives a LifecycleListener when a card is attached or detached.
 */
public interface CardStateListener {
    void onCardAttached(LifecycleListener event);

    void onCardDetached(LifecycleListener event);
}
