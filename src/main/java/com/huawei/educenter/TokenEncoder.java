/*
 * Turns a map of header fields into one JSON object, then into Base64 of its UTF-8 bytes.
 */
package com.huawei.educenter;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/** Encodes the fields of an Authorization header value: their JSON, Base64 without wrapping. */
public final class TokenEncoder {
    private TokenEncoder() {
    }

    public static String encode(Map<String, String> fields) {
        String json = new JSONObject(fields).toString();
        // NO_WRAP leaves out line breaks, which would split the header value.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
