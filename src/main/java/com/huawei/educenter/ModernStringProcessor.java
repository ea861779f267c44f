/*
 * Overrides the value encoders with the Charset overloads of URLEncoder and URLDecoder, which
 * declare no UnsupportedEncodingException. Encoding is form-style, e.g. "a b&c" becomes "a+b%26c",
 * and malformed percent escapes make decode throw IllegalArgumentException.
 */
package com.huawei.educenter;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * String transforms from SDK 33 on, where URL encoding takes a Charset.
 */
public class ModernStringProcessor extends LegacyStringProcessor {
    private static final ModernStringProcessor INSTANCE = new ModernStringProcessor();

    public static ModernStringProcessor getInstance() {
        return INSTANCE;
    }

    @Override
    public String encodeValue(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    @Override
    public String decodeValue(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
}
