/*
 * Pairs an InjectType, explicit or implicit, with an arbitrary payload object in final fields set
 * once by the constructor; neither argument is checked for null.
 */
package com.huawei.educenter;

/**
 * Injection target.
 *
 */
public final class InjectionTarget {
    /**
     * inject type
     */
    public enum InjectType {
        EXPLICIT_INJECT,
        IMPLICIT_INJECT,
    }

    private final InjectType type;

    private final Object payload;

    /**
     * constructor
     */
    public InjectionTarget(InjectType type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public InjectType getType() {
        return type;
    }

    public Object getPayload() {
        return payload;
    }
}
