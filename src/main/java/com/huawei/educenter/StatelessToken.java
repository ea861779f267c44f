/*
 * Token whose instances all compare equal and share one hash code, so any number of instances
 * behave as a single value and INSTANCE can stand for all of them.
 */
package com.huawei.educenter;

public final class StatelessToken extends AbstractToken {

    public static final StatelessToken INSTANCE = new StatelessToken();

    @Deprecated
    public StatelessToken() {
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof StatelessToken;
    }

    @Override
    public int hashCode() {
        return StatelessToken.class.hashCode();
    }
}
