/*
 * Supplies the pixels of one picture row.
 */
package com.huawei.educenter;

/**
 * Gives the pixels of one row of a picture.
 */
interface ScanlineSink {
    void fillRow(int[] pixels, int offset, int width);
}
