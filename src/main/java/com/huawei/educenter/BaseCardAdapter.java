/*
 * Abstract type with one setup hook and no state.
 */
package com.huawei.educenter;

/** Base of the card adapters; init sets an adapter up before its first use. */
public abstract class BaseCardAdapter {
    public abstract void init();
}
