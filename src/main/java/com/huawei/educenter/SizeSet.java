package com.huawei.educenter;

import android.util.Size;

/**
 * Groups a maximum, a preview and a record size; of builds the implementation in that argument
 * order, and the package-private constructor limits subclasses to this package.
 */
public abstract class SizeSet {
    SizeSet() {
    }

    public abstract Size getMaxSize();

    public abstract Size getPreviewSize();

    public abstract Size getRecordSize();

    public static SizeSet of(Size size, Size size2, Size size3) {
        return new SizeSetImpl(size, size2, size3);
    }
}
