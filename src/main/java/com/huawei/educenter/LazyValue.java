/*
 * Computes the value on the first get() and caches it in a volatile field, using double-checked
 * locking. If create() returns null, it runs again on later calls.
 */
package com.huawei.educenter;

public abstract class LazyValue<T> {
    private volatile T value;

    protected abstract T create();

    public LazyValue() {
        this.value = null;
    }

    public final T get() {
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    this.value = create();
                }
            }
        }
        return this.value;
    }
}
