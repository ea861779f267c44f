/*
 * Bridges a stream event to a sink action. deliverTo passes the observer to run as a ResultSink,
 * or null once the stream was cancelled.
 */
package com.huawei.educenter;

/**
 * A stream event that acts on the observer as a result sink.
 */
interface TaskAction extends StreamEvent {
    void run(ResultSink sink);

    @Override
    default void deliverTo(StreamObserver observer) {
        run(observer);
    }
}
