package com.huawei.educenter;

import com.google.errorprone.annotations.DoNotMock;

import java.io.Serializable;

/**
 * An immutable object that may contain a non-{@code null} reference to another object. Each
 * instance of this type either contains a non-{@code null} reference, or contains nothing (in which
 * case we say that the reference is "absent"); it is never said to "contain {@code null}".
 */
@DoNotMock("Use Optional.of(value) or Optional.absent()")
public abstract class Optional<T> implements Serializable {
    /**
     * Returns an optional containing the given, non-null reference. Throws NullPointerException
     * immediately rather than silently containing a null "reference"
     */
    public static <T> Optional<T> of(T reference) {
        // Null is rejected here, so a present instance never holds null and or(defaultValue)
        // returns either the stored value or the default.
        return new PresentOptional<>(com.google.common.base.Preconditions.checkNotNull(reference));
    }

    /**
     * Returns an optional with an absent value.
     */
    public static <T> Optional<T> absent() {
        // The absence case is a separate subclass, and isPresent tells the two apart.
        return Absent.getInstance();
    }
    /** Constructor for use by subclasses. */

    Optional() {}

    /** Returns {@code true} if this holds a (non-null) instance. */
    public abstract boolean isPresent();

    /**
     * Returns the contained instance if it is present; defaultValue otherwise.
     */
    public abstract T or(T defaultValue);
}
