package com.huawei.educenter;

import java.nio.charset.Charset;

public final class AuthHeaderBuilder {
    public static final AuthHeaderBuilder INSTANCE = new AuthHeaderBuilder();

    private AuthHeaderBuilder() {
    }

    // 用于HTTP Basic Authentication的认证头
    public static final String buildBasicAuthHeader(String username, String password, Charset charset) {
        Checks.checkParameterNotNull(username, "username");
        Checks.checkParameterNotNull(password, "password");
        Checks.checkParameterNotNull(charset, "charset");
        // The charset decides the credential bytes before Base64. For example, "a" and "b" give
        // "a:b" and the header "Basic YTpi".
        String credentials = username + ":" + password;
        return "Basic " + ByteSequence.Companion.encodeString(credentials, charset).base64();
    }
}
