/*
 * Holds only the nested Result; the outer class can't be made, because its sole constructor is
 * private.
 */
package com.huawei.educenter;

/**
 * A call of a method of a module's service, made by a ServiceInvoker.
 */
public final class ServiceCall {
    private ServiceCall() {
    }

    /**
     * What the called method returned, or the failure it raised.
     */
    public static final class Result {
        private final Object value;

        private final Throwable error;

        /**
         * Either argument may be null; nothing checks that only one of them is set.
         */
        public Result(Object value, Throwable error) {
            this.value = value;
            this.error = error;
        }

        public Throwable getException() {
            return error;
        }
    }
}
