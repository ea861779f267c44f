/*
 * Only the two hooks are fixed here; what starting and stopping do is left to each holder.
 */
package com.huawei.educenter;

/**
 * A list item's view holder that follows its page: BaseRecycleViewAdapter calls stop() when the
 * item shows on a resumed, visible page and start() when it leaves the screen or the page pauses.
 */
public interface LifecycleViewHolder {
    void start();

    void stop();
}
