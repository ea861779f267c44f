/*
 * Close helpers: closeWithSuppressed attaches a close failure to an earlier throwable as
 * suppressed, and closeQuietly and its stream wrappers log an IOException instead of throwing it.
 */
package com.huawei.educenter;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils2 {
    public static final void closeWithSuppressed(Closeable closeable, Throwable throwable) throws IOException {
        if (closeable == null) return;
        // Without an earlier throwable, a close failure propagates to the caller.
        if (throwable == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            kotlin.ExceptionsKt.addSuppressed(throwable, e);
        }
    }

    /**
     * Closes without throwing; a null one is skipped and a failure is only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            AppLog.warn2("IoUtils", "close failed: " + e.getMessage());
        }
    }

    public static void closeInput(InputStream inputStream) {
        closeQuietly(inputStream);
    }

    public static void closeOutput(OutputStream outputStream) {
        closeQuietly(outputStream);
    }
}
