/*
 * Represents the chars from a start to the last char the step reaches, and iterates over them with
 * the Kotlin runtime's char progression iterator. The constructor works out that last char once,
 * so iteration stops exactly on it.
 */
package com.huawei.educenter;

/**
 * A progression of values of type `Char`.
 */
public class CharProgression implements Iterable<Character>, kotlin.jvm.internal.markers.KMappedMarker {

    public static final Companion Companion = new Companion(null);

    private final char start;
    /**
     * Gets the last element in the progression.
     */
    private final char end;
    /**
     * Gets the step for the progression.
     */
    private final int step;

    public CharProgression(char start, char end, int step) {
        // A zero step would never advance, so it is refused before any field is set.
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.start = start;
        // The stored end is the last char the step actually lands on: 'a' to 'f' by 2 visits 'a',
        // 'c' and 'e', so the end becomes 'e'.
        this.end = (char) kotlin.internal.ProgressionUtilKt.getProgressionLastElement(start, end, step);
        this.step = step;
    }

    /**
     * Gets the first element in the progression.
     */
    public final char getStart() {
        return start;
    }

    public final char getEnd() {
        return end;
    }

    @Override
    public kotlin.collections.CharIterator iterator() {
        return new kotlin.ranges.CharProgressionIterator(this.start, this.end, this.step);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(EmptyUtilityHolder marker) {
            this();
        }
    }
}
