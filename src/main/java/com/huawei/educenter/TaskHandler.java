/*
 * A node's background task as cards see it: whether it is done, whether it succeeded and with what
 * exception, plus a retry.
 */
package com.huawei.educenter;

/** A background task bound to a node of a layout (e.g. loading the next page), as its cards see it. */
public interface TaskHandler {
    boolean isDone();

    boolean isSuccessful();

    Exception getException();

    /** Runs the task again after a failure. */
    void retry();
}
