/*
 * Holds the Scheduler that subclasses' Rx work runs on; the no-argument constructor leaves it
 * null.
 */
package com.huawei.educenter;

import rx.Scheduler;

/**
 * Base of the Rx wrappers around a database session: the scheduler their work runs on, or null
 * for the caller's thread.
 */
class RxSchedulerBase {
    protected final Scheduler scheduler;

    RxSchedulerBase() {
        this.scheduler = null;
    }

    RxSchedulerBase(Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
