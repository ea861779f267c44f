/*
 * A singleton that does each transform with java.net, java.text and Android text helpers.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.Normalizer;

/**
 * String transforms below SDK 33: URL encoding by charset name, NFC normalisation, HTML escaping.
 */
public class LegacyStringProcessor implements StringProcessor {
    private static final LegacyStringProcessor INSTANCE = new LegacyStringProcessor();

    public static LegacyStringProcessor getInstance() {
        return INSTANCE;
    }

    @Override
    public String encodeValue(String value) {
        try {
            // Form encoding: "a b&c" becomes "a+b%26c"; the fallback returns the input unchanged.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    public String decodeValue(String value) {
        try {
            // '+' decodes to a space; a malformed % sequence throws IllegalArgumentException,
            // which is not caught here.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    public String normalizeValue(String value) {
        // NFC composes characters: 'e' followed by a combining acute accent becomes the single
        // character 'é'.
        return Normalizer.normalize(value, Normalizer.Form.NFC);
    }

    @Override
    public String escapeValue(String value) {
        return TextUtils.htmlEncode(value);
    }

    @Override
    public String unescapeValue(String value) {
        // &amp; is replaced last, so "&amp;lt;" turns into "&lt;" and not "<".
        return value.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    @Override
    public String mergeValues(String value1, String value2) {
        return value1 + value2;
    }
}
