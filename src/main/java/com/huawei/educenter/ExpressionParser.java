/*
 * Checks layout expressions once when they are parsed and evaluates them later against a data
 * scope, using one recursive-descent parser for both. The same methods run in two modes: with eval
 * false they only check the syntax and return placeholder values, and with eval true they compute
 * the value. From loosest to tightest the order is ||, &&, one comparison, then !, parentheses,
 * literals and paths. Each path step goes through member, which reads JSON objects, JSON arrays,
 * maps and lists alike.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.parser.expr.ExprException;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Expressions of layout data: "for" loops ("item in list" or "list") and "if" conditions made of
 * paths into the data in scope ("a.b[0]"), literals (numbers, 'text', true, false, null),
 * comparisons (== != > < >= <=), !, && and || and parentheses.
 */
public final class ExpressionParser {
    private final String text;
    private int pos;

    private ExpressionParser(String text) {
        this.text = text;
    }

    /** Parses the expression of the kind ("for" or "if"). */
    public static Object parse(String kind, String text) throws ExprException {
        // Blank or null text is rejected before the kind is looked at.
        if (text == null || text.trim().isEmpty()) {
            throw new ExprException("empty " + kind + " expression");
        }
        if ("for".equals(kind)) {
            // Only the source after " in " is checked: "item in list" keeps "list", and text
            // without " in " is used whole as the source.
            String[] parts = text.trim().split("\\s+in\\s+", 2);
            String source = parts.length == 2 ? parts[1] : parts[0];
            check(source);
            return new LoopExpression(source);
        }
        if ("if".equals(kind)) {
            check(text);
            return new ConditionExpression(text);
        }
        throw new ExprException("unknown expression kind: " + kind);
    }

    private static void check(String text) throws ExprException {
        ExpressionParser parser = new ExpressionParser(text);
        // A dry run with no scope, which checks the syntax without reading any data.
        parser.parseOr(null, false);
        parser.skipSpaces();
        // Text left over after a full expression is an error here, so "a b" fails at "b".
        if (parser.pos < text.length()) {
            throw new ExprException("unexpected '" + text.charAt(parser.pos) + "' in " + text);
        }
    }

    /** The value of the expression with the data in scope. */
    static Object evaluate(String text, Object scope) throws ExprException {
        // Evaluation stops after the first full expression and does not look at any text after it.
        return new ExpressionParser(text).parseOr(scope, true);
    }

    /**
     * False, 0, an empty string and null count as false; any other object, such as a JSON object,
     * counts as true.
     */
    static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof String) {
            return !((String) value).isEmpty();
        }
        return value != null;
    }

    private Object parseOr(Object scope, boolean eval) throws ExprException {
        Object left = parseAnd(scope, eval);
        while (take("||")) {
            Object right = parseAnd(scope, eval);
            // Both sides are always parsed and looked up, and the result is a Boolean. A lone
            // operand keeps its own value, so "name" alone can yield a string.
            left = eval && (isTrue(left) || isTrue(right));
        }
        return left;
    }

    private Object parseAnd(Object scope, boolean eval) throws ExprException {
        Object left = parseComparison(scope, eval);
        while (take("&&")) {
            Object right = parseComparison(scope, eval);
            left = eval && isTrue(left) && isTrue(right);
        }
        return left;
    }

    private Object parseComparison(Object scope, boolean eval) throws ExprException {
        Object left = parseUnary(scope, eval);
        // Two-character operators are tried first, so ">=" is not read as ">". Only one comparison
        // is allowed: in "a == b == c" the second "==" is left over, and check rejects it.
        for (String op : new String[] {"==", "!=", ">=", "<=", ">", "<"}) {
            if (take(op)) {
                Object right = parseUnary(scope, eval);
                return eval && compare(op, left, right);
            }
        }
        return left;
    }

    private static boolean compare(String op, Object left, Object right) {
        // Two numbers compare as doubles, so 2 == 2.0 holds.
        if (left instanceof Number && right instanceof Number) {
            int c = Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue());
            switch (op) {
                case "==":
                    return c == 0;
                case "!=":
                    return c != 0;
                case ">=":
                    return c >= 0;
                case "<=":
                    return c <= 0;
                case ">":
                    return c > 0;
                default:
                    return c < 0;
            }
        }
        // Other values compare by their string forms, and only == and != can be true. 1 == '1' is
        // false because the number literal reads as "1.0", and 'a' < 'b' is false.
        boolean equal = left == null ? right == null : right != null && String.valueOf(left).equals(String.valueOf(right));
        return "==".equals(op) ? equal : "!=".equals(op) && !equal;
    }

    private Object parseUnary(Object scope, boolean eval) throws ExprException {
        if (take("!")) {
            // The operand of ! is read in both modes, and "!!x" negates twice.
            return !isTrue(parseUnary(scope, eval));
        }
        if (take("(")) {
            Object value = parseOr(scope, eval);
            expect(")");
            return value;
        }
        skipSpaces();
        if (pos >= text.length()) {
            throw new ExprException("unexpected end of " + text);
        }
        char c = text.charAt(pos);
        // Quoted text ends at the next matching quote and has no escapes, so a quote cannot appear
        // inside text quoted with the same character.
        if (c == '\'' || c == '"') {
            int end = text.indexOf(c, pos + 1);
            if (end < 0) {
                throw new ExprException("unclosed text in " + text);
            }
            String value = text.substring(pos + 1, end);
            pos = end + 1;
            return value;
        }
        // A leading "-" starts a number, followed by digits and dots; forms such as "-" or "1.2.3"
        // fail in Double.valueOf and become an ExprException.
        if (Character.isDigit(c) || c == '-') {
            int start = pos++;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            try {
                return Double.valueOf(text.substring(start, pos));
            } catch (NumberFormatException e) {
                throw new ExprException("bad number in " + text, e);
            }
        }
        return parsePath(scope, eval);
    }

    private Object parsePath(Object scope, boolean eval) throws ExprException {
        // The keywords are checked before any lookup, so a data key named true, false or null
        // cannot be reached as the first step of a path.
        String name = name();
        switch (name) {
            case "true":
                return Boolean.TRUE;
            case "false":
                return Boolean.FALSE;
            case "null":
                return null;
            default:
                break;
        }
        // In check mode no data is read and every step yields null.
        Object value = eval ? member(scope, name) : null;
        // Steps must follow the name directly; a space ends the path, so "a .b" leaves ".b"
        // unread.
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == '.') {
                pos++;
                String key = name();
                value = eval ? member(value, key) : null;
            } else if (c == '[') {
                pos++;
                // The index is a full expression over the same scope: "list[i]" reads i from the
                // scope, and a numeric index is truncated, so 1.9 selects element 1.
                Object index = parseOr(scope, eval);
                expect("]");
                value = eval ? member(value, index instanceof Number
                        ? String.valueOf(((Number) index).intValue()) : String.valueOf(index)) : null;
            } else {
                break;
            }
        }
        return value;
    }

    private String name() throws ExprException {
        skipSpaces();
        int start = pos;
        // Names take letters, digits, "_" and "$", so after a dot a digit step such as "a.0" works
        // as an index.
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_'
                || text.charAt(pos) == '$')) {
            pos++;
        }
        if (start == pos) {
            throw new ExprException("name expected at " + start + " in " + text);
        }
        return text.substring(start, pos);
    }

    /** The member of a JSON value: a key of an object or an index of an array; null if none. */
    static Object member(Object value, String key) {
        Object result = null;
        if (value instanceof JsonObjectLike) {
            result = ((JsonObjectLike) value).get(key);
        } else if (value instanceof JSONObject) {
            result = ((JSONObject) value).opt(key);
        } else if (value instanceof Map) {
            result = ((Map<?, ?>) value).get(key);
        } else if (value instanceof JsonArrayLike || value instanceof JSONArray || value instanceof List) {
            int index;
            try {
                index = Integer.parseInt(key);
            } catch (NumberFormatException e) {
                // On arrays the non-numeric key "length" gives the size, so "list.length" works;
                // any other word gives null.
                return "length".equals(key) ? size(value) : null;
            }
            // A negative or past-the-end index gives null instead of throwing.
            result = index >= 0 && index < size(value) ? element(value, index) : null;
        }
        return DataConverter.convert(result);
    }

    static int size(Object array) {
        if (array instanceof JsonArrayLike) {
            return ((JsonArrayLike) array).size();
        }
        if (array instanceof JSONArray) {
            return ((JSONArray) array).length();
        }
        return array instanceof List ? ((List<?>) array).size() : 0;
    }

    static Object element(Object array, int index) {
        if (array instanceof JsonArrayLike) {
            return ((JsonArrayLike) array).get(index);
        }
        if (array instanceof JSONArray) {
            return ((JSONArray) array).opt(index);
        }
        return ((List<?>) array).get(index);
    }

    private boolean take(String token) {
        // Leading spaces are consumed even when the token is not found, so pos can move on a
        // failed take.
        skipSpaces();
        if (text.startsWith(token, pos)) {
            // "!" must not take the first character of "!=", nor ">" that of ">=".
            if (token.length() == 1 && pos + 1 < text.length() && text.charAt(pos + 1) == '='
                    && "!<>".indexOf(token.charAt(0)) >= 0) {
                return false;
            }
            pos += token.length();
            return true;
        }
        return false;
    }

    private void expect(String token) throws ExprException {
        if (!take(token)) {
            throw new ExprException("'" + token + "' expected at " + pos + " in " + text);
        }
    }

    private void skipSpaces() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }
}
