/*
 * Keeps a synchronized set of method names; isAllowed returns true only for a non-null name that
 * is in that set.
 */
package com.huawei.educenter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The methods a request of network type 3 may still send.
 */
public final class RequestFilter {
    private static final Set<String> ALLOWED = Collections.synchronizedSet(new HashSet<>());

    private RequestFilter() {
    }

    public static boolean isAllowed(String method) {
        return method != null && ALLOWED.contains(method);
    }
}
