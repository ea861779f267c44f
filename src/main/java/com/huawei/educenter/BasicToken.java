/*
 * Wraps one value, fixed at construction, as a ValueToken.
 */
package com.huawei.educenter;

/**
 * A keyword that stands for a fixed value, or for an environment value of the given name.
 */
public class BasicToken extends ValueToken {
    private final Object value;

    public BasicToken(Object value) {
        this.value = value;
    }
}
