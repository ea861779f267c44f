/*
 * An interface whose getKeys returns, as an array, the keys a source holds.
 */
package com.huawei.educenter;

/** A source of values that can list the keys it holds. */
public interface KeySource {
    String[] getKeys();
}
