/*
 * Wraps an owner object; equals isn't overridden, so each token is a distinct key by identity.
 */
package com.huawei.flexiblelayout.services;

/** Key under which services are registered for one layout (see FLayoutRegistry.getWithToken). */
public final class ServiceToken {
    private final Object owner;

    public ServiceToken(Object owner) {
        this.owner = owner;
    }

    public Object getOwner() {
        return owner;
    }
}
