/*
 * Extends Predicate with an apply method beside test and redeclares equals with a nullable
 * parameter, so implementers supply both apply and test.
 */
package com.huawei.educenter;

import java.util.function.Predicate;

import javax.annotation.CheckForNull;

public interface FunctionalPredicate<T> extends Predicate<T> {
    boolean apply(T input);

    @Override
    boolean equals(@CheckForNull Object obj);

    @Override
    boolean test(T t);
}
