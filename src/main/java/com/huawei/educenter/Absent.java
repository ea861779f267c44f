/*
 * Represents an Optional that holds no value, shared as one stateless instance that getInstance
 * casts to any element type. isPresent is always false, or hands back the caller's default after
 * rejecting null, and equality holds only with that same instance.
 */
package com.huawei.educenter;

import javax.annotation.CheckForNull;

@SuppressWarnings("serial") // no fields
final class Absent<T> extends Optional<T> {

    static final Absent<Object> INSTANCE = new Absent<>();

    private Absent() {
    }

    @SuppressWarnings("unchecked")
    static <T> Optional<T> getInstance() {
        return (Optional<T>) INSTANCE;
    }

    @Override
    public boolean isPresent() {
        return false;
    }

    @Override
    public T or(T defaultValue) {
        return com.google.common.base.Preconditions.checkNotNull(defaultValue, "use Optional.orNull() instead of Optional.or(null)");
    }

    @Override
    public boolean equals(@CheckForNull Object object) {
        return object == this;
    }

    @Override
    public int hashCode() {
        return 2040732332;
    }

    @Override
    public String toString() {
        return "Optional.absent()";
    }
}
