/*
 * Provides empty hooks; subclasses override them to track the subscribers of their topic and to
 * reach one of them through the queue's dispatch.
 */
package com.huawei.educenter;

/**
 * A source of events on a topic of the event queue, registered under the topic's name. It learns
 * of each subscriber to its topic and may send that subscriber events of its own.
 */
public class EventSource {
    protected void onSubscribe(EventQueue queue, int subscribeId, Object owner) {
    }

    protected void onUnsubscribe(int subscribeId) {
    }
}
