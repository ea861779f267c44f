package com.huawei.educenter;

public interface ProtocolSupport extends BaseCapability {
    /**
     * Reports whether this capability supports the given url.
     */
    boolean supportsProtocol(String url);
}
