package com.huawei.educenter;

/**
 * Predicate tool.
 *
 * @param <T> object type to test.
 */
public final class Predicates<T> {
    /**
     * Test.
     *
     * @param predicate the predicate to test.
     * @param eventData input data.
     * @return the result of test.
     */
    public static boolean test(FunctionalPredicate predicate, Object eventData) {
        // A null predicate throws NullPointerException. eventData is passed through unchanged.
        return predicate.apply(eventData);
    }
}
