/*
 * An immutable wrapper of one int service type, set at construction and read back through its
 * getter.
 */
package com.huawei.educenter;

/**
 * The service type of the app a request is made for; the startup request that fetches a sign for
 * the request carries the same one.
 */
public class ServiceTypeInfo {
    private final int serviceType;

    public ServiceTypeInfo(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getServiceType() {
        return serviceType;
    }
}
