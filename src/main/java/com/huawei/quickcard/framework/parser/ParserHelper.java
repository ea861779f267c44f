/*
 * Converts raw card attribute values into QuickCardValue results of a wanted type, falling back to
 * a caller default when the input cannot be read as that type. Every parser first wraps the input
 * and returns a "{{ }}" expression unchanged, leaving evaluation to later code.
 */
package com.huawei.quickcard.framework.parser;

import com.huawei.quickcard.framework.value.QuickCardValue;

import java.util.Locale;

/**
 * Parses raw attribute values of a card into typed values; expressions stay expressions.
 */
public final class ParserHelper {
    private ParserHelper() {
    }

    public static QuickCardValue parseToBool(Object inValue, boolean defaultValue) {
        QuickCardValue wrapped = QuickCardValue.wrap(inValue);
        if (wrapped.isExpression()) {
            return wrapped;
        }
        if (inValue instanceof Boolean) {
            return wrapped;
        }
        // Strings are trimmed and matched without case, so " TRUE " is true; other text such as
        // "yes" falls to the default.
        if (inValue instanceof String) {
            String text = ((String) inValue).trim();
            if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                return new QuickCardValue.ObjectValue(Boolean.valueOf(text));
            }
        }
        // Any non-zero number is true, such as 2 or -0.5; 0 and 0.0 are false.
        if (inValue instanceof Number) {
            return new QuickCardValue.ObjectValue(((Number) inValue).doubleValue() != 0);
        }
        return new QuickCardValue.ObjectValue(defaultValue);
    }

    public static QuickCardValue parseToString(Object inValue, String defaultValue) {
        QuickCardValue wrapped = QuickCardValue.wrap(inValue);
        if (wrapped.isExpression()) {
            return wrapped;
        }
        // Among non-expression inputs only null takes the default; other values use toString, so
        // 12.5 becomes "12.5".
        if (inValue == null) {
            return new QuickCardValue.ObjectValue(defaultValue);
        }
        return new QuickCardValue.ObjectValue(inValue.toString());
    }

    public static QuickCardValue parseToNumber(Object inValue, Number defaultValue) {
        QuickCardValue wrapped = QuickCardValue.wrap(inValue);
        if (wrapped.isExpression()) {
            return wrapped;
        }
        // getNumber keeps numbers and parses numeric strings, so " 3 " becomes 3.0; anything else
        // takes the default.
        Number number = wrapped.getNumber();
        return new QuickCardValue.ObjectValue(number == null ? defaultValue : number);
    }

    /**
     * Matches an enum constant by name, ignoring case, with "-" read as "_".
     */
    public static <E extends Enum<E>> E object2Enum(Class<E> enumClass, Object object, E defaultValue) {
        if (enumClass.isInstance(object)) {
            return enumClass.cast(object);
        }
        if (object == null) {
            return defaultValue;
        }
        // "space-between" becomes SPACE_BETWEEN; only constants whose names are all upper case can
        // match.
        String name = object.toString().trim().replace('-', '_').toUpperCase(Locale.ENGLISH);
        for (E constant : enumClass.getEnumConstants()) {
            if (constant.name().equals(name)) {
                return constant;
            }
        }
        return defaultValue;
    }
}
