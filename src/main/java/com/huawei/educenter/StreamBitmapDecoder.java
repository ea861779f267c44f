package com.huawei.educenter;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

public final class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    private final BitmapDecoder bitmapDecoder = new BitmapDecoder();

    @Override
    public DrawableResourceContract<Bitmap> decode(InputStream inputStream, int width, int height, LoadOptions loadOptions) throws IOException {
        // The whole stream is read into a ByteBuffer first, because ImageDecoder needs a source,
        // not a stream.
        return this.bitmapDecoder.decode(ImageDecoder.createSource(StreamUtils.toByteBuffer(inputStream)), width, height, loadOptions);
    }

    @Override
    public boolean handles(InputStream inputStream, LoadOptions loadOptions) throws IOException {
        // Accepts every stream without reading it.
        return true;
    }
}
