/*
 * Stream event that calls onComplete on its observer and skips a null observer.
 */
package com.huawei.educenter;

/**
 * Ends a TaskStream normally.
 */
class CompleteEvent implements StreamEvent {
    @Override
    public void deliverTo(StreamObserver observer) {
        if (observer != null) {
            observer.onComplete();
        }
    }
}
