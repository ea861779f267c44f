/*
 * Immutable holder for a SizeSet. The constructor stores the three sizes exactly as given, and
 * each getter returns that same instance. Nothing checks for null or compares the sizes with each
 * other.
 */
package com.huawei.educenter;

import android.util.Size;

/**
 * The sizes of a SizeSet, as given to SizeSet.of.
 */
final class SizeSetImpl extends SizeSet {
    private final Size maxSize;
    private final Size previewSize;
    private final Size recordSize;

    SizeSetImpl(Size maxSize, Size previewSize, Size recordSize) {
        this.maxSize = maxSize;
        this.previewSize = previewSize;
        this.recordSize = recordSize;
    }

    @Override
    public Size getMaxSize() {
        return maxSize;
    }

    @Override
    public Size getPreviewSize() {
        return previewSize;
    }

    @Override
    public Size getRecordSize() {
        return recordSize;
    }
}
