/*
 * A one-method interface: offer hands the object back to its pool.
 */
package com.huawei.educenter;

/**
 * A key that can be handed back to its pool once it is no longer needed.
 */
interface Poolable {
    void offer();
}
