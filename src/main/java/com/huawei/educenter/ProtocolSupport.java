/*
 * Callback marker that reports whether it supports a given URL.
 */
package com.huawei.educenter;

public interface ProtocolSupport extends CallbackMarker {
    boolean supportsProtocol(String url);
}
