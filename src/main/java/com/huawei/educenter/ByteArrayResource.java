package com.huawei.educenter;

public class ByteArrayResource implements DrawableResourceContract<byte[]> {
    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data = NonNullChecker.checkNotNull(data);
    }

    @Override
    public byte[] get() {
        // Hands out the held array itself, not a copy.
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

    /**
     * Nothing to release here.
     */
    @Override
    public void recycle() {
        // no-op
    }
}
