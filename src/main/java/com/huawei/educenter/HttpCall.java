package com.huawei.educenter;

import java.io.IOException;

/**
 * execute returns the response or throws IOException; enqueue takes a callback instead.
 */
public interface HttpCall extends Cloneable{
    HttpCallResponse execute() throws IOException;
    void enqueue(HttpCallback responseCallback);
    void cancel();
}
