package com.huawei.educenter;

import android.graphics.drawable.Drawable;

/**
 * Callbacks for one image load into this target, plus its bound request and size callbacks.
 */
public interface ImageTarget<R> extends CardEvent2 {
    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(R resource,
            Matcher2<? super R> glideAnimation);

    void onLoadCleared(Drawable placeholder);

    void onLoadStarted(Drawable placeholder);

    void getSize(SizeCallback cb);

    void setRequest(Request2 request);

    void removeCallback(SizeCallback cb);

    Request2 getRequest();
}
