/*
 * Builds an HTTP Basic authorization value by joining username and password with a colon, encoding
 * with the given charset and applying Base64; "a" and "b" give "Basic YTpi".
 */
package com.huawei.educenter;

import java.nio.charset.Charset;

public final class AuthHeaderBuilder {
    public static final AuthHeaderBuilder INSTANCE = new AuthHeaderBuilder();

    private AuthHeaderBuilder() {
    }

    // 用于HTTP Basic Authentication的认证头
    public static final String buildBasicAuthHeader(String username, String password, Charset charset) {
        // Null arguments fail here, before any encoding.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(username, "username");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(password, "password");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charset, "charset");
        String credentials = username + ":" + password;
        return "Basic " + okio.ByteString.encodeString(credentials, charset).base64();
    }
}
