package com.huawei.educenter;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils2 {
    /**
     * With no primary throwable, close errors propagate. Otherwise they are added as suppressed so
     * the primary stays the one reported.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable throwable) throws IOException {
        if (closeable == null) return;
        if (throwable == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            ExceptionUtils.addSuppressed(throwable, e);
        }
    }
}
