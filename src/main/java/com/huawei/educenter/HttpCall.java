/*
 * Call abstraction offering synchronous execute, asynchronous enqueue with an OkHttp callback, and
 * cancel.
 */
package com.huawei.educenter;

import java.io.IOException;

public interface HttpCall extends Cloneable{
    okhttp3.Response execute() throws IOException;
    void enqueue(okhttp3.Callback responseCallback);
    void cancel();
}
