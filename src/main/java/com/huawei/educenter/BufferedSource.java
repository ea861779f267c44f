/*
 * Declares a byte source that joins okio's Source with NIO's ReadableByteChannel and adds reads of
 * bytes, shorts, ints, longs, strings in a given charset or UTF-8, ByteStrings and option
 * selections over an exposed okio Buffer.
 */
package com.huawei.educenter;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * Implementations must meet both parent contracts, including the channel's isOpen and the close
 * both parents declare.
 */
public interface BufferedSource extends okio.Source, ReadableByteChannel {
    okio.Buffer buffer();

    long countRemaining() throws IOException;

    InputStream inputStream();

    byte[] readByteArrayOf(long byteCount) throws IOException;

    okio.ByteString readByteString(long byteCount) throws IOException;

    String readStringWithCharset(Charset charset) throws IOException;

    boolean exhausted() throws IOException;

    byte readByte() throws IOException;

    void readFully(byte[] sink) throws IOException;

    void readInto(okio.Buffer sink, long byteCount) throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    short readShort() throws IOException;

    String readUtf8Line() throws IOException;

    String readUtf8String(long byteCount) throws IOException;

    void requireBytes(long byteCount) throws IOException;

    int selectOption(okio.Options options) throws IOException;

    void skip(long byteCount) throws IOException;
}
