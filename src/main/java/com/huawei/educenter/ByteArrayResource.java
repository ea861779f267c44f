/*
 * Wraps a byte array as a Glide Resource whose size is the array length; the constructor rejects
 * null through Preconditions.checkNotNull, and recycle releases nothing.
 */
package com.huawei.educenter;

import com.bumptech.glide.load.engine.Resource;

public class ByteArrayResource implements Resource<byte[]> {
    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data = com.bumptech.glide.util.Preconditions.checkNotNull(data);
    }

    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public void recycle() {
        // no-op
    }
}
