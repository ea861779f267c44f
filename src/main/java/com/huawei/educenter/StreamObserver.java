/*
 * Combines ResultSink and ValueReceiver with two ending calls. Per the documented order, exactly
 * one of onError or onComplete comes last.
 */
package com.huawei.educenter;

/**
 * The subscriber of a TaskStream: gets its results, its cancel listeners, then an error or the end.
 */
public interface StreamObserver<TResult> extends ResultSink<TResult>, ValueReceiver {
    void onError(Exception e);

    void onComplete();
}
