/*
 * Satisfies Closeable and Flushable with close and flush methods that do nothing and never throw.
 */
package com.huawei.educenter;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public final class ResourceHandle implements Closeable, Flushable {
    @Override
    public void close() throws IOException {

    }

    @Override
    public void flush() throws IOException {

    }
}
