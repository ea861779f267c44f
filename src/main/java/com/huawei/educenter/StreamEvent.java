package com.huawei.educenter;

/**
 * One queued event of a TaskStream, handed to the stream's observer.
 */
interface StreamEvent {
    /**
     * The observer is null once the stream was cancelled.
     */
    void deliverTo(StreamObserver observer);
}
