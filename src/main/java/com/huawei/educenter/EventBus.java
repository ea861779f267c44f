/*
 * Declares publishing one or two objects under a string key and subscribing MessageCallbacks;
 * subscribe returns an int and unsubscribe takes one.
 */
package com.huawei.educenter;

public interface EventBus {
    void publish(String str, Object obj);

    void publish(String str, Object obj, Object obj2);

    int subscribe(String str, MessageCallback messageCallback);

    int subscribe(String str, Object obj, MessageCallback messageCallback);

    void unsubscribe(int i);
}
