package com.huawei.quickcard.framework.processor;

import android.view.View;

import com.huawei.quickcard.base.annotation.DoNotShrink;

/**
 * Common interface about event processing.
 * A tag component can process different event, and those events is expressed by name.
 */
@DoNotShrink
public interface EventProcessor<T extends View> {
    /**
     * add the event of the target view
     *
     * @param view      the target view
     * @param eventName the name of the event which need to process
     * @param method    the method of event, which is used to invoke
     */
    void applyEvent(T view, String eventName, String method);

    /**
     * remove related event of this view
     *
     * @param view      the target view
     * @param eventName the name of the related event which need to remove
     */
    void cleanEvent(T view, String eventName);
}
