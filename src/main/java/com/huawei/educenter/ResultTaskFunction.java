/*
 * A chain step that turns the previous result into a task for the next.
 */
package com.huawei.educenter;

import com.huawei.hmf.tasks.Task;

/** A step that needs only the previous result. */
public interface ResultTaskFunction<T, R> {
    Task<R> apply(T input);
}
