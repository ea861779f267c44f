package com.huawei.educenter;

/**
 * The per-session store that a DaoHolder keeps beside its database session.
 */
class DaoCache {
}
