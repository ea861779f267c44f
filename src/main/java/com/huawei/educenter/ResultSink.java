/*
 * Receives a task's result through setResult.
 */
package com.huawei.educenter;

/**
 * Takes the results of a task.
 */
public interface ResultSink<TResult> {
    void setResult(TResult result);
}
