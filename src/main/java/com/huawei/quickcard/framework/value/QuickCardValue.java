/*
 * Wraps each card attribute value once, telling expressions from plain values at construction;
 * both fields are final. Typed reads convert strings where sensible and return null or false
 * otherwise. Data objects reach their DataWrapper through getDataWrapper, which pairs the value
 * with its wrapper in a WrappedData for keyed reads.
 */
package com.huawei.quickcard.framework.value;

import com.huawei.quickcard.base.wrapper.DataWrapper;
import com.huawei.quickcard.base.wrapper.WrapDataUtils;

/**
 * A value of a card attribute: either a plain value or a "{{ expression }}" still to be evaluated.
 */
public class QuickCardValue {
    /**
     * Shared result for null input; both fields are null, so isEmpty is true.
     */
    public static final QuickCardValue EMPTY = new QuickCardValue(null, null);

    private final Object value;

    private final String expression;

    protected QuickCardValue(Object value, String expression) {
        this.value = value;
        this.expression = expression;
    }

    /**
     * Wraps any value; a string in double braces becomes an expression.
     */
    public static QuickCardValue wrap(Object value) {
        // An existing QuickCardValue is returned as is, not wrapped again.
        if (value instanceof QuickCardValue) {
            return (QuickCardValue) value;
        }
        if (value == null) {
            return EMPTY;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            // The whole trimmed string must be in braces: "  {{ a.b }} " gives the expression
            // "a.b", "x {{a}}" stays a plain string and "{{}}" gives an empty expression.
            if (text.length() >= 4 && text.startsWith("{{") && text.endsWith("}}")) {
                return new QuickCardValue(null, text.substring(2, text.length() - 2).trim());
            }
        }
        return new ObjectValue(value);
    }

    public boolean isExpression() {
        return expression != null;
    }

    public String getExpression() {
        return expression;
    }

    public boolean isEmpty() {
        return value == null && expression == null;
    }

    public Object getObject() {
        return value;
    }

    public boolean isBool() {
        return value instanceof Boolean;
    }

    public boolean getBoolean() {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Strings count only when they read "true" in any case; surrounding spaces make them
        // false, as do numbers.
        return value instanceof String && Boolean.parseBoolean((String) value);
    }

    public boolean isNumber() {
        return value instanceof Number;
    }

    public Number getNumber() {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            try {
                // Numeric strings become Doubles, so "1e3" gives 1000.0; unparseable text gives
                // null.
                return Double.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public boolean isString() {
        return value instanceof String;
    }

    public String getString() {
        return value == null ? null : value.toString();
    }

    public boolean isWrapper() {
        return value != null && WrapDataUtils.getDataWrapper(value) != null;
    }

    /**
     * The wrapped data object with its wrapper, or null when the value is not such data.
     */
    public WrappedData getDataWrapper() {
        DataWrapper wrapper = value == null ? null : WrapDataUtils.getDataWrapper(value);
        return wrapper == null ? null : new WrappedData(wrapper, value);
    }

    @Override
    public String toString() {
        if (expression != null) {
            // Expressions print back in braces without their surrounding spaces, so "{{ a }}"
            // prints as "{{a}}".
            return "{{" + expression + "}}";
        }
        return value == null ? "" : value.toString();
    }

    /**
     * A plain value.
     */
    public static class ObjectValue extends QuickCardValue {
        public ObjectValue(Object value) {
            super(value, null);
        }
    }

    /**
     * Data (JSON, script object, map or list) read through its wrapper.
     */
    public static class WrappedData {
        private final DataWrapper wrapper;

        private final Object data;

        WrappedData(DataWrapper wrapper, Object data) {
            this.wrapper = wrapper;
            this.data = data;
        }

        public Object get(String key) {
            return wrapper.get(data, key);
        }

        public boolean getBooleanValue(String key, boolean defaultValue) {
            Object item = wrapper.get(data, key);
            if (item instanceof Boolean) {
                return (Boolean) item;
            }
            if (item instanceof String) {
                // "TRUE" gives true and "False" gives false whatever the default; other text,
                // numbers and missing keys give the default.
                return "true".equalsIgnoreCase((String) item) || (!"false".equalsIgnoreCase((String) item) && defaultValue);
            }
            return defaultValue;
        }

        public String getStringValue(String key, String defaultValue) {
            Object item = wrapper.get(data, key);
            // Only a missing value takes the default; a JSON null prints as the text null.
            return item == null ? defaultValue : item.toString();
        }
    }
}
