package com.huawei.educenter;

import java.util.Iterator;
import java.util.List;

public final class SequencesKt extends SequencesBase {
    /**
     * Every method forwards unchanged. asSequence goes to SequencesCore, the rest go to
     * SequencesBase.
     */
    public static DataSequence filter(DataSequence dataSequence, StringTransform transform) {
        return SequencesBase.filter(dataSequence, transform);
    }

    public static Iterable asIterable(DataSequence dataSequence) {
        return SequencesBase.asIterable(dataSequence);
    }

    public static List toList(DataSequence dataSequence) {
        return SequencesBase.toList(dataSequence);
    }

    public static DataSequence asSequence(Iterator it) {
        return SequencesCore.asSequence(it);
    }

    public static DataSequence drop(DataSequence dataSequence, int i) {
        return SequencesBase.drop(dataSequence, i);
    }

    /**
     * Follows Kotlin's default-argument convention: each set bit in mask makes the matching
     * optional argument take its default, and marker is passed through as is.
     */
    public static String joinToString$default(DataSequence dataSequence, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, StringTransform transform, int mask, Object marker) {
        return SequencesBase.joinToString$default(dataSequence, separator, prefix, postfix, limit, truncated, transform,
                mask, marker);
    }
}
