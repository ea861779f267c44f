/*
 * Declares request handling, URL lookup, listener attachment, and readiness and enabled flags.
 */
package com.huawei.educenter;

public interface PlaybackController {

    boolean canHandle(GrsParam params);

    int indexOf(String url);

    void setListener(GrsCallback callback);

    void attach(GrsParam url, GrsCallback controller);

    boolean isReady();

    boolean isEnabled();

}
