/*
 * Ends a stream by passing its exception to the observer's onError; a null observer gets nothing.
 */
package com.huawei.educenter;

/**
 * Ends a TaskStream with an error.
 */
class ErrorEvent<TResult> implements StreamEvent {
    private final Exception exception;

    ErrorEvent(Exception exception) {
        this.exception = exception;
    }

    @Override
    public void deliverTo(StreamObserver observer) {
        if (observer != null) {
            observer.onError(exception);
        }
    }
}
