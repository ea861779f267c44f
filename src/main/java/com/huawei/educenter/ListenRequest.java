package com.huawei.educenter;

/**
 * What a listener of a ListenerRegistry listens to.
 */
public interface ListenRequest {
}
