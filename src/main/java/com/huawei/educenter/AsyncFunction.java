package com.huawei.educenter;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A function that takes input arguments and produces an asynchronous result.
 *
 * @param <I>
 *         - a type of an input argument.
 * @param <O>
 *         - a type of an output result.
 */
@FunctionalInterface
public interface AsyncFunction<I, O> {
    /**
     * Applies the {@code input} to the function as an argument, returns a {@link ListenableFuture} of the result.
     *
     * @param input
     *         the function argument
     * @return a {@link ListenableFuture} of the result of the function.
     * @throws Exception
     *         exception during the computation of the result future.
     */
    ListenableFuture<O> apply(I input) throws Exception;
}
