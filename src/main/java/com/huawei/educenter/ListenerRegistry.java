/*
 * Lets receivers subscribe to and unsubscribe from events that match a ListenRequest; each event
 * carries a type and an AuthMarker.
 */
package com.huawei.educenter;

/**
 * 监听器注册接口。
 */
public interface ListenerRegistry {
    void addListener(ListenRequest request, Listener receiver);
    void removeListener(ListenRequest request, Listener receiver);

    interface Listener {
        void onEvent(int eventType, AuthMarker data);
    }
}
