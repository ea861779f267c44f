/*
 * Request states; isComplete is true only for SUCCESS and FAILED, so PAUSED and CLEARED count as
 * not finished.
 */
package com.huawei.educenter;

/**
 * State of one request that a coordinator tracks; success and failure are complete.
 */
enum RequestStatus {
    RUNNING(false),
    PAUSED(false),
    CLEARED(false),
    SUCCESS(true),
    FAILED(true);

    private final boolean complete;

    RequestStatus(boolean complete) {
        this.complete = complete;
    }

    boolean isComplete() {
        return complete;
    }
}
