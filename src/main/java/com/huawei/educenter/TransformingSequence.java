/*
 * Lazily maps each element of a source DataSequence through a function. Each call to iterator
 * opens a new iterator on the source, and every next call pulls one source element and returns the
 * transformer's result. Nothing is computed or cached ahead of iteration, so the transformer runs
 * again on every pass.
 */
package com.huawei.educenter;

import java.util.Iterator;

public final class TransformingSequence<T, R> implements DataSequence<R> {

    private final DataSequence<T> sequence;
    private final kotlin.jvm.functions.Function1<T, R> transformer;

    /**
     * Both arguments are null-checked with Kotlin intrinsics, which throw at construction rather
     * than on first iteration; the wildcard types are cast away because elements are only read
     * out.
     */
    public TransformingSequence(DataSequence<? extends T> sequence, kotlin.jvm.functions.Function1<? super T, ? extends R> transformer) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(sequence, "sequence");
        kotlin.jvm.internal.Intrinsics.checkNotNull(transformer, "transformer");
        this.sequence = (DataSequence<T>) sequence;
        this.transformer = (kotlin.jvm.functions.Function1<T, R>) transformer;
    }

    /**
     * Static accessors through which the inner iterator reaches the private fields.
     */
    public static final DataSequence access$getSequence$p(TransformingSequence $this) {
        return $this.sequence;
    }

    public static final kotlin.jvm.functions.Function1 access$getTransformer$p(TransformingSequence $this) {
        return $this.transformer;
    }

    @Override
    public Iterator<R> iterator() {

        final class TransformingIterator implements Iterator<R>, kotlin.jvm.internal.markers.KMappedMarker {
            /**
             * Each iterator obtains its own source iterator when it is created, so it keeps its
             * own position in the source.
             */
            private final Iterator<T> source = TransformingSequence.access$getSequence$p(TransformingSequence.this).iterator();

            TransformingIterator() {
            }

            @Override
            public boolean hasNext() {
                return this.source.hasNext();
            }

            @Override
            public R next() {
                // hasNext and next delegate directly, so running past the end behaves as the
                // source iterator does.
                return (R) TransformingSequence.access$getTransformer$p(TransformingSequence.this).invoke(this.source.next());
            }

            @Override
            public void remove() {
                // Removal is always rejected, so the source cannot be modified through this view.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new TransformingIterator();
    }
}
