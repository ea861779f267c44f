/*
 * A stream event that, when delivered, hands the observer itself to accept as a ValueReceiver.
 */
package com.huawei.educenter;

/**
 * A stream event that hands something to the observer as a receiver.
 */
interface ReceiverAction extends StreamEvent {
    void accept(ValueReceiver receiver);

    @Override
    default void deliverTo(StreamObserver observer) {
        accept(observer);
    }
}
