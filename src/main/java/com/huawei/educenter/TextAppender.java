/*
 * Appends one element to an Appendable. With a mapping function, the function's result is
 * appended. Otherwise a Character goes in as a char, a CharSequence or null as is, and any other
 * value through String.valueOf.
 */
package com.huawei.educenter;

import java.io.IOException;

class TextAppender {
    public static <T> void appendElement(Appendable appendable, T element,
        kotlin.jvm.functions.Function1<? super T, ? extends CharSequence> fn) throws IOException {
        CharSequence value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appendable, "<this>");

        if (fn != null) {
            element = (T) fn.invoke(element);
            value = (CharSequence) element;
        } else if (!(element == null || element instanceof CharSequence)) {
            if (element instanceof Character) {
                char c = (Character) element;
                appendable.append(c);
                return;
            } else {
                value = String.valueOf(element);
            }
        } else {
            value = (CharSequence) element;
        }
        // A null value appends the four characters "null", as Appendable specifies.
        appendable.append(value);
    }
}
