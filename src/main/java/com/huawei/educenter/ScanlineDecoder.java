/*
 * Passes each row to a ScanlineSink, capping its width at the 1080-pixel stride.
 */
package com.huawei.educenter;

/**
 * Decodes rows of a picture into a buffer whose rows are 1080 pixels apart.
 */
final class ScanlineDecoder {
    private static final int STRIDE = 1080;

    private ScanlineDecoder() {
    }

    /**
     * A row wider than the stride is cut at the stride, so it never runs into the next row.
     */
    static void decodeRow(int width, int[] pixels, int offset, ScanlineSink sink) {
        // Example: a width of 1200 gives 1080, and a width of 800 stays 800.
        sink.fillRow(pixels, offset, Math.min(width, STRIDE));
    }
}
