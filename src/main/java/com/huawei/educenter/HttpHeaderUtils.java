/*
 * Reads response headers, matching names without regard to case.
 */
package com.huawei.educenter;

import com.huawei.hms.network.httpclient.Response;

import java.util.List;
import java.util.Map;

/**
 * Reads response headers.
 */
public final class HttpHeaderUtils {
    private HttpHeaderUtils() {
    }

    /**
     * Returns the first value of the header, matching its name ignoring case, or null when it is
     * absent.
     */
    public static String getHeader(Response<?> response, String name) {
        if (response == null || response.getHeaders() == null) {
            return null;
        }
        // Every entry is scanned instead of calling get, so that "content-type" still matches a
        // key "Content-Type"; an entry whose value list is empty is skipped and the scan goes on.
        for (Map.Entry<String, List<String>> entry : response.getHeaders().entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey()) && !CollectionUtils.isListEmpty(entry.getValue())) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }
}
