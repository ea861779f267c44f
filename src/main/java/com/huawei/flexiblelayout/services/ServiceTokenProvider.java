/*
 * Contract for objects that expose the service token they own.
 */
package com.huawei.flexiblelayout.services;

/** A card or layout that owns a service token. */
public interface ServiceTokenProvider {
    ServiceToken getServiceToken();
}
