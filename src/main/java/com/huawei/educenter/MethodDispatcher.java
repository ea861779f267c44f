/*
 * Holds only the Handler contract; invoke receives the session factory and the call's arguments,
 * and any exception it throws reaches the caller.
 */
package com.huawei.educenter;

/**
 * Calls of named methods from layout expressions, handed to the handler registered for the name.
 */
public final class MethodDispatcher {
    private MethodDispatcher() {
    }

    /** Runs one named method; phase is the one its MethodAlias declares. */
    public interface Handler {
        Object invoke(SessionFactory sessionFactory, Object... args) throws Exception;

        int phase();
    }
}
