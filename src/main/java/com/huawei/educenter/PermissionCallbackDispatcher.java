/*
 * Lazily created process-wide singleton that routes runtime permission results to registered
 * requesters by request code, using the requesters map inherited from RequesterRegistry.
 */
package com.huawei.educenter;

import java.util.Map;

public final class PermissionCallbackDispatcher extends RequesterRegistry<PermissionRequester> {

    private static PermissionCallbackDispatcher instance;

    private PermissionCallbackDispatcher() {
    }

    public static synchronized PermissionCallbackDispatcher getInstance() {
        if (instance == null) {
            instance = new PermissionCallbackDispatcher();
        }
        return instance;
    }

    public void dispatchPermissionResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Runs before the empty check, so the error code for this request code is reset even when
        // no requester is registered.
        ErrorCodeRegistry.resetErrorCode(requestCode);
        if (requesters == null || requesters.isEmpty()) {
            return;
        }

        // Each entry whose code matches is called, so two requesters sharing one code both receive
        // the result; null entries are skipped.
        for (Map.Entry<String, PermissionRequester> entry : requesters.entrySet()) {
            PermissionRequester requester = entry.getValue();
            if (requester != null && requestCode == requester.getRequestCode()) {
                requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

}
