/*
 * Builds an insertion-ordered set from the varargs, dropping duplicates, and wraps it as
 * unmodifiable, so writes throw UnsupportedOperationException.
 */
package com.huawei.educenter;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Read-only sets of fixed elements.
 */
public final class SetUtils {
    private SetUtils() {
    }

    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(elements)));
    }
}
