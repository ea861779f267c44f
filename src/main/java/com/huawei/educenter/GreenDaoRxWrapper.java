/*
 * Keeps a greenDAO session next to RxSchedulerBase's scheduler handling; the two-argument
 * constructor passes its scheduler to the base, the other uses the base's no-argument constructor.
 */
package com.huawei.educenter;

import rx.Scheduler;

public class GreenDaoRxWrapper extends RxSchedulerBase {
    private final org.greenrobot.greendao.AbstractDaoSession database;

    public GreenDaoRxWrapper(org.greenrobot.greendao.AbstractDaoSession database) {
        this.database = database;
    }

    public GreenDaoRxWrapper(org.greenrobot.greendao.AbstractDaoSession database, Scheduler scheduler) {
        super(scheduler);
        this.database = database;
    }
}
