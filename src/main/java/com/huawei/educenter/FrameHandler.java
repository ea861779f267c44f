package com.huawei.educenter;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;

import java.io.IOException;
import java.util.List;

/**
 * Receives frames for one connection, each tied to a stream id.
 */
public interface FrameHandler {

    /**
     * Receive response headers from a remote peer.
     *
     * @param streamId the stream id
     * @param response the response headers
     * @param inFinished true if there are no frames for the peer to transmit
     * @return return {@code true} if the stream accepts headers; otherwise return {@code false}
     */
    boolean onResponseHeaders(int streamId, List<Header> response, boolean inFinished);

    /**
     * Receive a request.
     *
     * @param streamId the stream id
     * @param requestHeaders the request headers
     * @return return {@code true} if the stream accepts headers; otherwise return {@code false}
     */
    boolean onRequestHeaders(int streamId, List<Header> requestHeaders);

    /**
     * Receive data.
     *
     * @param streamId the stream id
     * @param source the source stream
     * @param byteCount the byte count
     * @param inFinished true if there are no frames for the peer to transmit
     * @return return {@code true} if the data was accepted; otherwise return {@code false}
     */
    boolean onData(int streamId, BufferedSource source, int byteCount, boolean inFinished) throws IOException;

    /**
     * Receive a stream reset.
     *
     * @param streamId the stream id
     * @param errorCode the error code
     */
    void onRstStream(int streamId, ErrorCode errorCode);

    /**
     * Namespace for the shared no-op handler; only INSTANCE is ever created.
     */
    public static final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}

        /**
         * Drops frames received.
         */
        private static final class NoOpHandler implements FrameHandler {
            @Override
            public boolean onResponseHeaders(int streamId, List<Header> response, boolean inFinished) {
                // Rejects null arguments even though the frame content is otherwise ignored.
                kotlin.jvm.internal.Intrinsics.checkNotNull(response, "responseHeaders");
                return true;
            }

            @Override
            public boolean onRequestHeaders(int streamId, List<Header> requestHeaders) {
                kotlin.jvm.internal.Intrinsics.checkNotNull(requestHeaders, "requestHeaders");
                return true;
            }

            @Override
            public boolean onData(int streamId, BufferedSource source, int byteCount,
                                  boolean inFinished) throws IOException {
                kotlin.jvm.internal.Intrinsics.checkNotNull(source, "source");
                // Skipping the payload keeps the shared source positioned at the next frame.
                // Leaving it unread would make the next read start inside this frame's data.
                source.skip(byteCount);
                return true;
            }

            @Override
            public void onRstStream(int streamId, ErrorCode errorCode) {
                kotlin.jvm.internal.Intrinsics.checkNotNull(errorCode, "errorCode");
            }
        }
    }

    public static final Companion COMPANION = Companion.INSTANCE;

    /**
     * Shared handler that accepts every frame and discards it.
     */
    public static final FrameHandler NO_OP_HANDLER = new Companion.NoOpHandler();
}
