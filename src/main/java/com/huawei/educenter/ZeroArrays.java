/*
 * Zeroes a range of a byte or int array by copying from shared zero-filled buffers in chunks of at
 * most 1024 elements. The buffers are never written to, so they stay all zero.
 */
package com.huawei.educenter;

/**
 * Fills ranges of arrays with zeros.
 */
final class ZeroArrays {

    private static final int BUF_MAX = 1024;

    private static final byte[] ZEROS_BYTES = new byte[BUF_MAX];
    private static final int[] ZEROS_INTS = new int[BUF_MAX];

    static void fillZeroBytes(byte[] buf, int start, int length) {
        for (int x = 0; x < length; ) {
            // Each pass copies the rest, capped at BUF_MAX. Example: length 2500 copies 1024,
            // 1024, then 452. A length of 0 or less copies nothing.
            final int n = Math.min(x + BUF_MAX, length) - x;
            System.arraycopy(ZEROS_BYTES, 0, buf, start + x, n);
            x += n;
        }
    }

    static void fillZeroInts(int[] buf, int start, int length) {
        for (int x = 0; x < length; ) {
            final int n = Math.min(x + BUF_MAX, length) - x;
            System.arraycopy(ZEROS_INTS, 0, buf, start + x, n);
            x += n;
        }
    }
}
