/*
 * One node in a JSON path, linked to its parent. toString walks from the root down, writing "$"
 * for the root, "[n]" for an Integer key and ".name" for any other key. A root with child keys "a"
 * then 2 prints "$.a[2]".
 */
package com.huawei.educenter;

public class JsonPath2 {
    public final JsonPath2 parent;
    public final Object key;
    public final int keyIndex;
    public final Object value;

    public JsonPath2(JsonPath2 parent, Object value, Object key, int keyIndex, int callCount) {
        this.parent = parent;
        this.value = value;
        this.key = key;
        this.keyIndex = keyIndex;
    }

    @Override
    public String toString() {
        // The root prints "$" directly, and any deeper node builds the path through appendTo.
        if (this.parent == null) {
            return "$";
        }
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return sb.toString();
    }

    protected void appendTo(StringBuilder sb) {
        char c;
        JsonPath2 parentPath = this.parent;
        if (parentPath != null) {
            // The parent writes first, so the text runs from root to leaf.
            parentPath.appendTo(sb);
            Object currentKey = this.key;
            if (currentKey == null) {
                // A null key gives ".null" with no escaping.
                sb.append(".null");
                return;
            } else if (!(currentKey instanceof Integer)) {
                sb.append('.');
                String name = this.key.toString();
                // names with characters other than ASCII letters, digits or above 0x80 are written escaped
                boolean complexName = false;
                for (int i = 0; i < name.length(); i++) {
                    char charAt = name.charAt(i);
                    if (!(charAt >= '0' && charAt <= '9') && !(charAt >= 'A' && charAt <= 'Z')
                            && !(charAt >= 'a' && charAt <= 'z') && charAt <= 128) {
                        complexName = true;
                        break;
                    }
                }
                // Each punctuation or control character gets two backslashes before it, a quote
                // gets three, and a backslash becomes four, so "a-b" writes a\\-b.
                if (complexName) {
                    for (int i2 = 0; i2 < name.length(); i2++) {
                        char charAt2 = name.charAt(i2);
                        if (charAt2 == '\\') {
                            sb.append('\\');
                            sb.append('\\');
                            sb.append('\\');
                        } else if (!(charAt2 >= '0' && charAt2 <= '9') && !(charAt2 >= 'A' && charAt2 <= 'Z')
                                && !(charAt2 >= 'a' && charAt2 <= 'z') && charAt2 <= 128) {
                            if (charAt2 == '\"') {
                                sb.append('\\');
                            }
                            sb.append('\\');
                            sb.append('\\');
                        }
                        sb.append(charAt2);
                    }
                } else {
                    sb.append(name);
                }
                return;
            } else {
                sb.append('[');
                // Integer keys print as array indexes, e.g. [3].
                sb.append(((Integer) this.key).intValue());
                c = ']';
            }
        } else {
            // The root node, reached at the top of the recursion, opens the path with "$".
            c = '$';
        }
        sb.append(c);
    }
}
