/*
 * The present case of Optional. It always reports present and returns its reference, which the
 * constructor expects to be non-null.
 */
package com.huawei.educenter;

/**
 * An optional that holds a non-null reference.
 */
final class PresentOptional<T> extends Optional<T> {
    private static final long serialVersionUID = 0;

    private final T reference;

    PresentOptional(T reference) {
        this.reference = reference;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public T or(T defaultValue) {
        // A null default is rejected even though it would never be returned, so the misuse shows
        // up on present values too.
        com.google.common.base.Preconditions.checkNotNull(defaultValue, "use Optional.orNull() instead of Optional.or(null)");
        return reference;
    }

    @Override
    public boolean equals(Object object) {
        // Equal only to another PresentOptional whose reference is equal.
        return object instanceof PresentOptional && reference.equals(((PresentOptional<?>) object).reference);
    }

    @Override
    public int hashCode() {
        // Adds a fixed constant to the reference's hash, keeping it consistent with equals.
        return 0x598df91c + reference.hashCode();
    }

    @Override
    public String toString() {
        return "Optional.of(" + reference + ")";
    }
}
