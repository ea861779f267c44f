/*
 * Holds pixel rows at a fixed stride of 1080 ints, so row 2 starts at offset 2160. allocate must
 * run before fillRows, which records each row offset and passes it to ScanlineDecoder.decodeRow.
 */
package com.huawei.educenter;

final class ScanlineBuffer {

    int[] pixels;
    int[] rowOffsets;
    private int width;

    static void fillRows(ScanlineBuffer buf, ScanlineSink sink) {
        int y = buf.rowOffsets.length;
        for (int i = 0, ofs = 0; i < y; i++, ofs += 1080) {
            buf.rowOffsets[i] = ofs;
            ScanlineDecoder.decodeRow(buf.width, buf.pixels, ofs, sink);
        }
    }

    static void allocate(ScanlineBuffer buf, int width, int height) {
        buf.width = width;
        buf.pixels = new int[height * 1080];
        buf.rowOffsets = new int[height];
    }
}
