package com.huawei.educenter;

import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableList;

/**
 * Helper class for partially-unchecked casts to Lists.
 */
public class UncheckedListCasts {
    /**
     * Casts a nullable {@link Object} to {@code List},
     * throwing {@link ClassCastException} if the object implements {@link KMappedMarker} but not {@link KMutableList}.
     *
     * @param param The object to cast to a list.
     * @return The input object as a list (if it is one).
     * @throws ClassCastException If {@code param} is not a {@link List}
     *                            or if {@code param} implements {@link KMappedMarker} but not {@link KMutableList}.
     */
    public static List asMutableList(Object param) {
        // Objects carrying KMappedMarker without KMutableList are rejected even when they implement List. The
        // error message names the Kotlin mutable list type.
        if (param instanceof KMappedMarker && !(param instanceof KMutableList)) {
            throwCastFailure(param, "kotlin.collections.MutableList");
        }
        return asList(param);
    }

    /**
     * Casts a nullable {@link Object} to {@code List},
     * throwing {@link ClassCastException} if the object is not a {@link List}.
     *
     * @param param The object to cast to a list.
     * @return The input object as a list (if it is one).
     * @throws ClassCastException If {@code param} is not a {@link List}.
     */
    public static List asList(Object param) {
        // A null input passes the cast and comes back as null. Only a non-List object throws.
        try {
            return (List) param;
        } catch (ClassCastException e) {
            throw propagateCastException(e);
        }
    }

    /**
     * Passes this class's name to Checks.sanitizeStackTrace before the exception is rethrown.
     */
    private static <T extends Throwable> T sanitizeThrowable(T t) {
        return Checks.sanitizeStackTrace(t, UncheckedListCasts.class.getName());
    }

    public static ClassCastException propagateCastException(ClassCastException e) {
        // Declared to return the exception so callers can write "throw propagateCastException(e)",
        // but this method always throws itself.
        throw sanitizeThrowable(e);
    }

    public static void throwCastFailure(Object param, String target) {
        // A null input is reported as "null" instead of raising a NullPointerException.
        throwClassCast((param == null ? "null" : param.getClass().getName()) + " cannot be cast to " + target);
    }

    public static void throwClassCast(String message) {
        throw propagateCastException(new ClassCastException(message));
    }
}
