package com.huawei.educenter;

/**
 * Registered service that gives the device's open anonymous ID (OAID) for store requests.
 */
public interface OaidProvider extends CallbackMarker {
    /**
     * The OAID, or empty when there is none.
     */
    String getOaid();
}
