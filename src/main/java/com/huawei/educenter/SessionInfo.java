/*
 * Read-only view of a session's id, token, URL, type and payload.
 */
package com.huawei.educenter;

public interface SessionInfo extends CachePolicyProvider {
    Object getPayload();

    String getId();

    String getToken();

    String getUrl();

    int getType();
}
