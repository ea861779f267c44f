/*
 * Keeps up to four spare 4096-byte arrays behind one lock: acquire takes a spare or allocates a
 * new one, and release keeps an array only if it fits and there is room.
 */
package com.huawei.educenter;

import java.util.ArrayDeque;

/**
 * Reuses the 4 KB read buffers of the app's HTTP calls.
 */
public final class BufferPool implements Pool<byte[]> {
    private static final int BUFFER_SIZE = 4096;

    private static final int MAX_BUFFERS = 4;

    private static final BufferPool INSTANCE = new BufferPool();

    private final ArrayDeque<byte[]> buffers = new ArrayDeque<>();

    private BufferPool() {
    }

    public static BufferPool getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized byte[] acquire() {
        byte[] buffer = buffers.poll();
        return buffer != null ? buffer : new byte[BUFFER_SIZE];
    }

    @Override
    public synchronized boolean release(byte[] buffer) {
        // False means the array was not kept, because it is null, has another size or the pool
        // already holds four; the caller just drops it.
        if (buffer == null || buffer.length != BUFFER_SIZE || buffers.size() >= MAX_BUFFERS) {
            return false;
        }
        return buffers.offer(buffer);
    }
}
