package com.huawei.educenter;

/**
 * A token that can be used to observe a cancellation request.
 */
public abstract class CancellationToken {

    /**
     * Gets whether cancellation has been requested for this token.
     * Returns true if cancellation has been requested for this token; otherwise, false.
     */
    public abstract boolean isCancellationRequested();

    /**
     * Registers a callback to invoke when cancellation is requested.
     * @param callback The delegate to invoke when cancellation is requested.
     * @return a CancellationToken.
     */
    public abstract CancellationToken register(Runnable callback);

}
