/*
 * Declares a handler that processes a value of type R with a callback.
 */
package com.huawei.educenter;

/**
 * 处理器
 */
public interface Matcher2<R> {
    interface Callback {

    }

    boolean handle(R url,Callback callback);
}
