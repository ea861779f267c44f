/*
 * An item that is also Resettable and reports its index.
 */
package com.huawei.educenter;

/**
 * A reusable item that knows its index and can be reset before reuse.
 */
public interface ResettableItem extends Resettable {
    int getIndex();
}
