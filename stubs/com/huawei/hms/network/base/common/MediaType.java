// Stand-in for the HMS network kit's MediaType: a content type such as "text/plain; charset=UTF-8".
package com.huawei.hms.network.base.common;

public final class MediaType {
    private final String value;

    private MediaType(String value) {
        this.value = value;
    }

    /** Returns null for a string that is no valid media type. */
    public static MediaType parse(String value) {
        return okhttp3.MediaType.parse(value) == null ? null : new MediaType(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
