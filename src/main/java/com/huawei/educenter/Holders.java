/*
 * A mutable box holding one value, read and written directly through its field.
 */
package com.huawei.educenter;

/**
 * Holders of one value each.
 */
final class Holders {
    private Holders() {
    }

    /**
     * Holds one value of type T, which may be null.
     */
    static class Holder<T> {
        T value;
    }
}
