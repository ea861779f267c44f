/*
 * Pairs a caller-supplied greenDAO session with a new DaoCache created for each holder.
 */
package com.huawei.educenter;

public class DaoHolder {
    private final DaoCache cache;
    private final org.greenrobot.greendao.AbstractDaoSession daoSession;

    public DaoHolder(org.greenrobot.greendao.AbstractDaoSession daoSession) {
        this.daoSession = daoSession;
        this.cache = new DaoCache();
    }
}
