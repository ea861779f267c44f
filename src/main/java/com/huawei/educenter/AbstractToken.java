/*
 * Makes every subclass define equals and hashCode itself, so tokens work as keys in hash maps.
 */
package com.huawei.educenter;

/**
 * A token compared by value: each kind says which tokens are equal, with a matching hash code.
 */
public abstract class AbstractToken {
    @Override
    public abstract boolean equals(Object other);

    @Override
    public abstract int hashCode();
}
