/*
 * Java-callable bridge to Kotlin sequence functions over DataSequence values. The lazy operations
 * call the Kotlin standard library and wrap the resulting sequence's iterator method as a new
 * DataSequence. asIterable and toList return the library result directly. joinToString$default
 * follows Kotlin's default-argument convention, in which bits of mask select the defaults.
 */
package com.huawei.educenter;

import java.util.Iterator;
import java.util.List;

public final class SequencesKt {
    /**
     * Every method forwards unchanged to kotlin.sequences.SequencesKt.
     */
    public static DataSequence filter(DataSequence dataSequence, kotlin.jvm.functions.Function1 transform) {
        // The result is lazy: the predicate runs only while the returned sequence is iterated.
        return kotlin.sequences.SequencesKt.filter(dataSequence, transform)::iterator;
    }

    public static Iterable asIterable(DataSequence dataSequence) {
        return kotlin.sequences.SequencesKt.asIterable(dataSequence);
    }

    public static List toList(DataSequence dataSequence) {
        return kotlin.sequences.SequencesKt.toList(dataSequence);
    }

    public static DataSequence asSequence(Iterator it) {
        return kotlin.sequences.SequencesKt.asSequence(it)::iterator;
    }

    public static DataSequence drop(DataSequence dataSequence, int i) {
        return kotlin.sequences.SequencesKt.drop(dataSequence, i)::iterator;
    }

    public static String joinToString$default(DataSequence dataSequence, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mask, Object marker) {
        // Bits 1, 2, 4, 8, 16 and 32 replace separator, prefix, postfix, limit, truncated and
        // transform with ", ", "", "", -1, "..." and null. A mask of 3 joins with ", " and no
        // prefix, and uses the passed postfix, limit, truncated text and transform.
        return kotlin.sequences.SequencesKt.joinToString(dataSequence, (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated, (mask & 32) != 0 ? null : transform);
    }
}
