/*
 * Compresses the bytes written to it with a java.util.zip.Deflater and passes the compressed
 * output to a buffered downstream Okio sink. write feeds the source buffer to the deflater one
 * segment at a time. The private deflate loop moves compressed output into the downstream buffer's
 * tail segments until the deflater asks for more input. flush forces a sync flush and then flushes
 * downstream. close finishes the stream, ends the deflater and closes the downstream sink, so this
 * sink owns both.
 */
package com.huawei.educenter;

import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Segment;
import okio.SegmentPool;
import okio.Sink;
import okio.Timeout;

import java.io.IOException;
import java.util.zip.Deflater;

public final class DeflaterSink implements Sink {
    private final BufferedSink sink;

    private final Deflater deflater;

    private boolean closed;

    /**
     * Wraps a plain sink in an Okio buffer, so compressed bytes can go straight into buffer
     * segments.
     */
    public DeflaterSink(Sink een, Deflater duikelaar) {
        this(Okio.buffer(een), duikelaar);
    }

    public DeflaterSink(BufferedSink besloten, Deflater duikelaar) {
        this.sink = besloten;
        this.deflater = duikelaar;
    }

    @Override
    public void write(Buffer bron, long byteCount) throws IOException {
        // Throws if byteCount is negative or larger than the number of bytes the source holds.
        Util.checkOffsetAndCount(bron.size(), 0L, byteCount);
        while (byteCount > 0L) {
            final Segment head = bron.head;
            // Each pass hands over at most the head segment's readable bytes. Example: 10000 bytes
            // with 8192 readable in the head take one pass of 8192 and a second pass of 1808.
            int toDeflate = (int)Math.min(byteCount, head.limit - head.pos);
            deflater.setInput(head.data, head.pos, toDeflate);
            // deflate returns only when the deflater needs input, which means it has taken all of
            // this segment's bytes, so the segment can then be consumed and recycled.
            deflate(false);
            final long size = bron.size();
            final int toDeflateInt = toDeflate;
            bron.setSize$okio(size - toDeflateInt);
            head.pos += toDeflate;
            if (head.pos == head.limit) {
                bron.head = head.pop();
                SegmentPool.recycle(head);
            }
            byteCount -= toDeflate;
        }
    }

    private final void deflate(boolean syncFlush) throws IOException {
        Buffer buffer = sink.getBuffer();
        while (true) {
            // Gets a tail segment with at least one free byte; deflater output fills it from its
            // limit up to 8192, the segment size.
            Segment s = buffer.writableSegment$okio(1);
            int deflated;
            try {
                deflated = syncFlush
                    ? deflater.deflate(s.data, s.limit, 8192 - s.limit, Deflater.SYNC_FLUSH)
                    : deflater.deflate(s.data, s.limit, 8192 - s.limit);
            } catch (NullPointerException e) {
                // A Deflater that has already been ended throws NullPointerException, which is
                // reported here as an IOException.
                throw rethrow(new IOException("Deflater already closed", e));
            }
            if (deflated > 0) {
                s.limit += deflated;
                buffer.setSize$okio(buffer.size() + deflated);
                sink.emitCompleteSegments();
            } else if (deflater.needsInput()) {
                // writableSegment may have added a fresh segment that received no bytes; it is
                // removed so the buffer keeps no empty tail.
                if (s.pos == s.limit) {
                    buffer.head = s.pop();
                    SegmentPool.recycle(s);
                }
                return;
            }
        }
    }

    @Override
    public void flush() throws IOException {
        // SYNC_FLUSH makes the deflater emit all the data it holds, so a reader can decode
        // everything written before the flush.
        this.deflate(true);
        this.sink.flush();
    }

    public final void finishDeflate() throws IOException {
        deflater.finish();
        deflate(false);
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        // Each step runs even if an earlier one failed. The first failure is kept and rethrown
        // after closed is set, so a second close does nothing.
        Throwable anException = null;
        try {
            finishDeflate();
        } catch (Throwable e) {
            anException = e;
        }
        try {
            deflater.end();
        } catch (Throwable e) {
            if (anException == null)
                anException = e;
        }
        try {
            sink.close();
        } catch (Throwable e) {
            if (anException == null)
                anException = e;
        }
        closed = true;
        if (anException != null)
            throw rethrow(anException);
    }

    @Override
    public Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public String toString() {
        return "DeflaterSink(" + sink + ')';
    }

    // Throws the given exception without requiring a checked exception declaration
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...), so the compiler
        // sees that the branch ends.
        throw (T) thrown;
    }
}
