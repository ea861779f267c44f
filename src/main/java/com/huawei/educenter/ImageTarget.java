/*
 * A callback contract for an image-load target that follows Glide's target lifecycle: it measures
 * size through SizeReadyCallback, receives start, failure, ready and clear events with drawables,
 * stores its Request, and gets lifecycle events from LifecycleListener.
 */
package com.huawei.educenter;

import android.graphics.drawable.Drawable;

public interface ImageTarget<R> extends com.bumptech.glide.manager.LifecycleListener {
    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(R resource,
            Matcher2<? super R> glideAnimation);

    void onLoadCleared(Drawable placeholder);

    void onLoadStarted(Drawable placeholder);

    void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb);

    void setRequest(com.bumptech.glide.request.Request request);

    void removeCallback(com.bumptech.glide.request.target.SizeReadyCallback cb);

    com.bumptech.glide.request.Request getRequest();
}
