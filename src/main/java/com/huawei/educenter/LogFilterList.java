/*
 * Applies each non-empty key in list order; a key that is absent from the message is skipped
 * without compiling a pattern.
 */
package com.huawei.educenter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Masks the value that follows any of the given keys in a log message, e.g. "sign=abc&x=1"
 * becomes "sign=***&x=1".
 */
public class LogFilterList {
    private final List<String> keys;

    public LogFilterList(List<String> keys) {
        this.keys = keys;
    }

    public String filter(String message) {
        if (message == null || keys == null) {
            return message;
        }
        String result = message;
        for (String key : keys) {
            if (key != null && !key.isEmpty() && result.contains(key)) {
                // Group 1 keeps the separator together with its quotes and spaces, and the value
                // stops at &, comma, ;, whitespace, a quote or }. Example: {"token": "abc"}
                // becomes {"token": "***"}.
                Pattern pattern = Pattern.compile(Pattern.quote(key) + "([\\s\"]*[=:][\\s\"]*)[^&,;\\s\"}]*");
                result = pattern.matcher(result).replaceAll(Matcher.quoteReplacement(key) + "$1***");
            }
        }
        return result;
    }
}
