/*
 * Returns the size of the next block when content is written in bufferSize chunks.
 */
package com.huawei.educenter;

public final class BlockRemainderUtil {
    public static int lastBlockSize(BlockSource source, int contentSize, int bufferSize, int bytesWritten) {
        int fullBlocks = contentSize / bufferSize;
        int remainingContent = contentSize % bufferSize;
        // With contentSize 10 and bufferSize 4: after 4 bytes the result is 4, and after 8 bytes
        // it is 2. A bufferSize of zero throws ArithmeticException.
        return bytesWritten >= fullBlocks * bufferSize ? remainingContent : bufferSize;
    }
}
